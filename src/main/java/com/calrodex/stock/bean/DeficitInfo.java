/*
 * Serializable record of five figures: add_earnest, total_yield and deficit_assets are doubles,
 * init_earnest is an int and time is a long. Each sits behind a plain getter and setter with no
 * validation and no derived value.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class DeficitInfo implements Serializable {
    private double add_earnest;//补缴保证金
    private double total_yield;//总浮动盈亏
    private double deficit_assets;//资产缺口
    /**
     * The only int field, so setInit_earnest cannot carry fractions even though the other amounts
     * are doubles.
     */
    private int init_earnest;//初始保证金
    private long time;//到期时间

    public double getAdd_earnest() {
        return add_earnest;
    }

    public double getDeficit_assets() {
        return deficit_assets;
    }

    public int getInit_earnest() {
        return init_earnest;
    }

    public long getTime() {
        return time;
    }

    public double getTotal_yield() {
        return total_yield;
    }

    public void setAdd_earnest(double add_earnest) {
        this.add_earnest = add_earnest;
    }

    public void setDeficit_assets(double deficit_assets) {
        this.deficit_assets = deficit_assets;
    }

    public void setInit_earnest(int init_earnest) {
        this.init_earnest = init_earnest;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotal_yield(double total_yield) {
        this.total_yield = total_yield;
    }
}
