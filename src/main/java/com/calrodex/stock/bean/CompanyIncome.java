/*
 * Serializable report row of P-coded and other String values, tagged by RPT_YEAR, RPT_QRT and
 * code; no parsing happens here.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class CompanyIncome implements Serializable {
    public String P110101;
    public String RPT_YEAR;
    public String RPT_QRT;
    public String P120201;
    public String NPGR;
    public String P240801;
    public String REVE;
    public String P130101;
    public String P150101;
    public String code;
    public String P130201;
}
