/*
 * Serializable report row of coded String values, tagged by RPT_YEAR, RPT_QRT and code; the coded
 * names are kept as given.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class CompanyBala implements Serializable {
    public String B100000;
    public String B200000;
    public String B300000;
    public String B160000;
    public String B110001;
    public String NAPS;
    public String B220001;
    public String RONA;
    public String RPT_YEAR;
    public String RPT_QRT;
    public String B210001;
    public String code;
}
