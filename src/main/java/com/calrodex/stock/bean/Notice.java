/*
 * Public-field message record with a group id, title, read flag, content, cover image, vip
 * strings, a long date and a uid that starts at 0.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class Notice implements Serializable
{
    public int groupid;
    public String title;
    public boolean is_read;
    public String type;
    public String content;
    public long date;
    public String coverimg;
    public String vip_type;
    public String vip_level;
    public String vip_intro;
    public int uid = 0;
}
