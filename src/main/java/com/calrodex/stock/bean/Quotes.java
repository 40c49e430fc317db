/*
 * Public-field entry with a type, long time, LiveUser, content and flag.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class Quotes implements Serializable
{
    public int type;
    public long time;
    public LiveUser user;
    public String content;
    public int flag;
}
