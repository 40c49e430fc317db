/*
 * Serializable dated money-flow amount with a scaled ratio x, plus key strings for main and person
 * in and out values.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class CapitalFlow implements Serializable {
    public String date;
    public double assets;//资金流动
    public double x;

    /**
     * Sets x to |assets / assetp|; for example assets -50 and assetp 200 give 0.25. A zero assetp
     * leaves x unchanged, which avoids dividing by zero.
     */
    public void setX(double assetp) {
        if (assetp != 0)
            x = Math.abs(assets / assetp);
    }

    public static final String PERSON_OUT_AMOUNT = "person_out_amount";
    public static final String PERSON_IN_AMOUNT = "person_in_amount";
    public static final String MAIN_OUT_AMOUNT = "main_out_amount";
    public static final String MAIN_IN_AMOUNT = "main_in_amount";
    public static final String PERSON_OUT = "person_out";
    public static final String PERSON_IN = "person_in";
    public static final String MAIN_OUT = "main_out";
    public static final String MAIN_IN = "main_in";
}
