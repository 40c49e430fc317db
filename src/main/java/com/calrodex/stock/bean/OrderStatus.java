/*
 * Mutable order result carrying a state code, the purpose of the payment in payFor, and optional
 * ids and a SecretsInfoBean.
 */
package com.calrodex.stock.bean;

/**
 * 订单状态  
 */
public class OrderStatus  {
	
	public int state;
	public String order_id;
	
	public String payType;
	public static final String PAY_FOR_ADMIRE = "ADMIRE";
	public static final String PAY_FOR_SECRETS = "SECRETS";
	/**
	 * state is a plain int: 0 none, 1 success, 2 fail; nothing here restricts it to these.
	 */
	public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAIL = 2;
    public static final int STATE_NONE = 0;
    public String order_no;
    public String payFor;
    
    public SecretsInfoBean secretsInfoBean;
    public int h_id;
    
    /**
     * Leaves order_no null; the three-argument form sets it.
     */
    public OrderStatus(int state,String payFor) {
		this.state = state;
		this.payFor = payFor;
	}
    
    public OrderStatus( String order_no,int state,String payFor) {
		this.order_no = order_no;
		this.state = state;
		this.payFor = payFor;
	}
}
