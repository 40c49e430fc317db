/*
 * Serializable cash snapshot: available and locked amounts as doubles, plus a CashHistory list.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class CashInfoNew implements Serializable {
    private static final long serialVersionUID = 1L;
    public double cash; // 可用余额
    public double cashLocked; // 冻结资金
    public List<CashHistory> cashHistory; // 历史余额变更

}
