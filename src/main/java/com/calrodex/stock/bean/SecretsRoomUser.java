/*
 * Author record with an int type, an avatar and a display name.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class SecretsRoomUser implements Serializable {

    public int type;
    public String avatar;
    public String name;
}
