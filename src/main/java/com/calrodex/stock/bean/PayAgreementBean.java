/*
 * Payment agreement record: a checkbox flag, info and explain texts, and protocol entries each
 * with url, name and id.
 */
package com.calrodex.stock.bean;

import java.util.List;

public class PayAgreementBean
{
    public boolean warning_checkbox;
    public String info;
    public List<ListsEntity> lists;
    public String explain;
    public class ListsEntity
    {
        public String url;
        public String protocol_name;
        public String protocol_id;
    }
}
