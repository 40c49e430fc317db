package com.calrodex.stock.bean;

/**
 * Plain public fields with no accessors. The three unfinish fields are strings and the statuses
 * are ints.
 */
public class FinanceStatus{
    public String unfinish_earnest;//未完成定金订单号
    public String unfinish_finance;//未完成充值订单号
    public String unfinish_deficit;//未完成赤字订单号
    public int account_status;//账号状态
    public int id_status;//认证状态
    public int accpw_status;//支付密码设置状态
}
