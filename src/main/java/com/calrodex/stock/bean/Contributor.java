/*
 * List of contributors with name, logo, user id and vip fields; price_total is a String, and
 * neither class is Serializable.
 */
package com.calrodex.stock.bean;

import java.util.ArrayList;

public class Contributor {
    public ArrayList<ItemContributor> lists;

    public class ItemContributor {
        //user_id	名称	是否vip	vip类型	vip级别
        public String name;
        public String logo;
        public int user_id;
        public int vip_level;
        public String vip_type;
        public String vip_intro;
        public String price_total;

    }
}
