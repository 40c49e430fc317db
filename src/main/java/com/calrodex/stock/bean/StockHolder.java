/*
 * Plain, non-Serializable holder that groups a company's income, cash-flow and balance records.
 */
package com.calrodex.stock.bean;

public class StockHolder   {

    public CompanyIncome income; //公司利润_新浪接口
    public CompanyCash cash;  //公司现金流_新浪接口
    public CompanyBala bala; //公司资产负债
}
