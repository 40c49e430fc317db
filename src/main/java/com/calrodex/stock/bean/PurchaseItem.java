/*
 * Order fields for a live trade; amount, price and codes are all strings, so any number parsing is
 * left to the caller.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/***
 * 实盘交易的订单
 * 
 */
public class PurchaseItem implements Serializable
{
    public String entrust_amount;// 委托数量
    public String entrust_prop;
    public String stock_code;// 股票代码
    public String entrust_price;// 委托价格
    public String entrust_bs;// 委托买卖标识
    public String exchange_type;// 市场代码

}
