/*
 * Serializable list of coupon items, each with an id, text, an int type code, a double face_value,
 * and long start and end times.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class FavourListBean implements Serializable {
    public List<Item> list;

    public class Item implements Serializable {
        public int coupon_id;
        public String title;
        public String description;
        public int type;//1 折扣券 0 代金券
        public double face_value;
        public long start_time;
        public long end_time;
    }
}
