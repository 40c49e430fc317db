/*
 * Plain, non-Serializable list of protocol entries, each holding an id, a URL, an int type and a
 * name.
 */
package com.calrodex.stock.bean;

import java.util.List;

public class SecretsAgreementsBean {
    public List<ListsEntity> lists;

    public class ListsEntity {
        public String protocol_id;
        public String url;
        public int type;
        public String protocol_name;
    }
}
