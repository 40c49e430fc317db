/*
 * Pairs the list of available gifts with the user's balance.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 打赏bean
 */
public class GiftList implements Serializable {
    public List<GiftListBean> lists; //礼物列表
    public int balance; //用户余额
    /**
     * Created eagerly with each GiftList; as an inner class instance it holds a reference to this
     * GiftList.
     */
    public GiftListBean getInstance = new GiftListBean();


    public class GiftListBean implements Serializable{

        public String gift_logo; //礼物logo图片
        public int gift_price; //礼物价格
        public String gift_comments; //礼物描述
        public String gift_name; //礼物名
        public int gift_id; //礼物1，2，3，4
        public int user_id; //用户id
    }
}
