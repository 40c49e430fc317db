/*
 * Serializable feed holding a perfect_miji cover, a list of notice strings and three Item lists
 * for quick news, picture sets and topics. Each Item's type string tells which kind it is, and
 * type_data.key carries its key.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class AnnouncementEx implements Serializable {

    private static final long serialVersionUID = 1L;

    // 精彩密迹
    public Perfect_miji perfect_miji;
    public List<String> word_notic;
    // 快讯列表
    public List<Item> lists;
    // 图集
    public List<Item> pic_lists;
    // 专题
    public List<Item> word_lists;

    public class Item implements Serializable {
        public String title;
        public TypeData type_data;
        // pictures:图集  journalism:新闻  special:专题
        public String type;
        public String date;
        public String coverimg;

        public class TypeData implements Serializable {
            public String key;
        }
    }

    public class Perfect_miji implements Serializable {
        public String coverimg;
    }
}
