/*
 * Describes one recommended member with a list of tag strings and an isCollect flag; vip_level is
 * kept as a string here.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class MemberRecommend implements Serializable {
    public String name;
    public List<String> tag;
    public String avatar;
    public String description;
    public int id;
    public String vip_type;
    public String vip_intro;
    public String vip_level;
    public boolean isCollect;
}
