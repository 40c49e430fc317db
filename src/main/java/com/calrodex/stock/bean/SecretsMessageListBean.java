/*
 * List of message items. Each Item combines sender display data (avatar, user name, VIP type,
 * level and intro) with a type code, text, a date, several ids, two names and an image URL.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class SecretsMessageListBean implements Serializable {

    public List<Item> lists;

    public class Item implements Serializable {
        public String t_avatar;
        public String t_user_name;
        public String vip_type;
        public int type;
        public String t_content;
        public long date;
        public int h_id;
        public int t_id;
        public int br_id;
        public int p_id;
        public String miji_name;
        public String vip_level;
        public String vip_intro;
        public String mishi_name;
        public String img_url;
        public int pvp_id;
    }
}
