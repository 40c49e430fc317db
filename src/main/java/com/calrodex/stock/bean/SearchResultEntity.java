/*
 * Abstract base for search hits. Each subclass reports its kind through getType as one of the
 * TYPE_ constants 0, 1 or 2.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public abstract class SearchResultEntity implements Serializable {
   private static final long serialVersionUID = 1L;

   public static final int TYPE_SECTION = 0; // 板块
   public static final int TYPE_NIUREN = 1; // 牛人
   public static final int TYPE_STOCK = 2; // 股票

   public abstract int getType();
}
