/*
 * Room snapshot made of the SecretsInfoBean it belongs to, an int news field and a list of
 * messages, each with an author, text, id, time and an optional quote.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class SecretsRoomBean implements Serializable{

    public SecretsInfoBean miji;
    public List<Bean> lists;

    public int news;

    public class Bean implements Serializable {
        public SecretsRoomUser user;
        public String content;
        public int br_id;
        public long time;
        public SecretsRoomQuotes quotes;
    }
}
