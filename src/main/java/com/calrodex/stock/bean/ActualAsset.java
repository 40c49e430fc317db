/*
 * Serializable set of account balances held as doubles, unlike the String-valued Assets in
 * ActPosition, so each one reads 0.0 until it is set.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class ActualAsset implements Serializable {

    public double enable_balance;//金额＝可用金额＋买入预冻结＋委托成本
    public double fund_balance;//可用金额
    public double fetch_balance;//可取金额
    public double asset_balance;//总资产＝可用金额＋买入预冻结＋委托成本＋股份市值
    public double market_value;//股份市值
    public double current_balance;//金额＝可用金额＋买入预冻结＋委托成本
}
