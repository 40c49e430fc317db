/*
 * A quoted message with an author, text, id and time, and no nested quote of its own.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class SecretsRoomQuotes implements Serializable{

    public SecretsRoomUser user;
    public String content;
    public int br_id;
    public long time;
}
