/*
 * Serializable holder pairing a list of PersonEntity with an update-time string.
 */
package com.calrodex.stock.db;

import java.io.Serializable;
import java.util.List;

public class PersonEntityList implements Serializable{
    public String update_time;
    public List<PersonEntity> lists;
}
