/*
 * Serializable wrapper around a list of StockEntity records from the db package.
 */
package com.calrodex.stock.bean;

import com.calrodex.stock.db.StockEntity;

import java.io.Serializable;
import java.util.List;

public class StockEntityList implements Serializable {

    public List<StockEntity> lists;
}
