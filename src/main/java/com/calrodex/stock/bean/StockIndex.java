/*
 * Mutable, non-Serializable record of one stock's index figures: a trading-status code with its
 * start time and nine ratio and value figures, each read and written through a plain getter and
 * setter. The nine figures are boxed Double, so each stays null until set, and unboxing an unset
 * one into a double throws NullPointerException. status and statusTime are primitives and default
 * to 0.
 */
package com.calrodex.stock.bean;

public class StockIndex {
    private int status;//停牌状态 0=停牌 1=正常
    private long statusTime;//停牌开始时间
    private Double amount;//成交金额
    private Double amplitudeRate;//振幅
    private Double turnoverRate; //换手率
    private Double priceEarningRatio;//市盈率
    private Double priceNetRatio;//市净率
    private Double circulMarketValue;//流通市值
    private Double totalMarketValue;//总市值
    private Double eps;//每股收益
    private Double navps;//每股净资产

    public Double getAmount() {
        return amount;
    }

    public Double getAmplitudeRate() {
        return amplitudeRate;
    }

    public Double getCirculMarketValue() {
        return circulMarketValue;
    }

    public Double getEps() {
        return eps;
    }

    public Double getNavps() {
        return navps;
    }

    public Double getPriceEarningRatio() {
        return priceEarningRatio;
    }

    public Double getPriceNetRatio() {
        return priceNetRatio;
    }

    /**
     * The default of 0 reads as suspended under the field's own comment, so an instance whose
     * status was never set looks suspended.
     */
    public int getStatus() {
        return status;
    }

    public long getStatusTime() {
        return statusTime;
    }

    public Double getTotalMarketValue() {
        return totalMarketValue;
    }

    public Double getTurnoverRate() {
        return turnoverRate;
    }

    /**
     * Each setter stores the Double it is given as is, so passing null returns that figure to the
     * unset state.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setAmplitudeRate(Double amplitudeRate) {
        this.amplitudeRate = amplitudeRate;
    }

    public void setCirculMarketValue(Double circulMarketValue) {
        this.circulMarketValue = circulMarketValue;
    }

    public void setEps(Double eps) {
        this.eps = eps;
    }

    public void setNavps(Double navps) {
        this.navps = navps;
    }

    public void setPriceEarningRatio(Double priceEarningRatio) {
        this.priceEarningRatio = priceEarningRatio;
    }

    public void setPriceNetRatio(Double priceNetRatio) {
        this.priceNetRatio = priceNetRatio;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusTime(long statusTime) {
        this.statusTime = statusTime;
    }

    public void setTotalMarketValue(Double totalMarketValue) {
        this.totalMarketValue = totalMarketValue;
    }

    public void setTurnoverRate(Double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }
}
