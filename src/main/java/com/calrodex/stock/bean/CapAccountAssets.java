/*
 * Snapshot of a financing account's money figures: status and id as ints, and balances, margins,
 * yields, yield rates and two threshold lines as doubles. It only stores and returns values, no
 * figure is computed from another, and the class is not Serializable.
 */
package com.calrodex.stock.bean;

public class CapAccountAssets {
    /**
     * An int here, while FinancingAccountAssets keeps the same-named status as a double.
     */
    private int account_status;
    private int id;
    /**
     * Every double starts at 0.0, and nothing rounds amounts on the way in or out.
     */
    private double available_assets;
    private double init_earnest;
    private double add_earnest;
    private double total_price;
    private double total_asset;
    /**
     * Rates sit beside the absolute yields but are never derived from them, so a caller changing
     * total_yield must set total_yield_rate itself.
     */
    private double total_yield_rate;
    private double day_yield;
    private double day_yield_rate;
    private double total_yield;
    /**
     * The warning and eveningup lines are independent values; no order between them, or against
     * total_asset, is checked here.
     */
    private double warning_line;
    private double eveningup_line;

    public int getAccount_status() {
        return account_status;
    }

    public double getAdd_earnest() {
        return add_earnest;
    }

    public double getAvailable_assets() {
        return available_assets;
    }

    public double getDay_yield() {
        return day_yield;
    }

    public double getDay_yield_rate() {
        return day_yield_rate;
    }

    public double getEveningup_line() {
        return eveningup_line;
    }

    public int getId() {
        return id;
    }

    public double getInit_earnest() {
        return init_earnest;
    }

    public double getTotal_asset() {
        return total_asset;
    }

    public double getTotal_price() {
        return total_price;
    }

    public double getTotal_yield() {
        return total_yield;
    }

    public double getTotal_yield_rate() {
        return total_yield_rate;
    }

    public double getWarning_line() {
        return warning_line;
    }

    /**
     * Setters accept any value, including negatives.
     */
    public void setAccount_status(int account_status) {
        this.account_status = account_status;
    }

    public void setAdd_earnest(double add_earnest) {
        this.add_earnest = add_earnest;
    }

    public void setAvailable_assets(double available_assets) {
        this.available_assets = available_assets;
    }

    public void setDay_yield(double day_yield) {
        this.day_yield = day_yield;
    }

    public void setDay_yield_rate(double day_yield_rate) {
        this.day_yield_rate = day_yield_rate;
    }

    public void setEveningup_line(double eveningup_line) {
        this.eveningup_line = eveningup_line;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInit_earnest(double init_earnest) {
        this.init_earnest = init_earnest;
    }

    public void setTotal_asset(double total_asset) {
        this.total_asset = total_asset;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public void setTotal_yield(double total_yield) {
        this.total_yield = total_yield;
    }

    public void setTotal_yield_rate(double total_yield_rate) {
        this.total_yield_rate = total_yield_rate;
    }

    public void setWarning_line(double warning_line) {
        this.warning_line = warning_line;
    }
}
