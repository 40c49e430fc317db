package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * Allowed range for adding earnest money; both bounds come as number strings.
 */
public class FinancingEarnestSupplement implements Serializable {
    private static final long serialVersionUID = 1L;
    private String min;
    private String max;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
