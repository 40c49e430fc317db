/*
 * Plain model that pairs one SecretsInfoBean with a list of entries, each holding ids, a ctime
 * value and text content.
 */
package com.calrodex.stock.bean;

import java.util.List;

public class SecretsDetailBean {
    public SecretsInfoBean miji;
    public List<ListsEntity> lists;

    public class ListsEntity {
        public int h_id;
        public int p_id;
        public long ctime;
        public String content;
        public int pvp_id;
    }
}
