/*
 * Serializable list in which each Item pairs a Trade with a Member. Trade holds ids, type, price,
 * rate and a long date, and nests its own Stock with name and code.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class CollectTradeList implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<Item> lists;

    public class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        public Trade trade;
        public Member member;

        /**
         * Has the same eight fields as CollectPeopleList.Item but no id-based equals, so Members
         * compare by identity.
         */
        public class Member implements Serializable {

            private static final long serialVersionUID = 1L;

            public int id;
            public String name;
            public String vip_intro;
            public String vip_level;
            public String vip_type;
            public String avatar;
            public double avgWeekYieldRate;
            public double totalYieldRate;//总收益率
        }

        public class Trade implements Serializable {

            private static final long serialVersionUID = 1L;

            public int id;
            public int operationId;
            public String type;
            public double price;
            public double rate;// 收益率
            public Stock stock;
            public long date;

            /**
             * Nested three levels deep as non-static inner classes, so building a Stock needs an
             * Item and then a Trade first.
             */
            public class Stock implements Serializable {

                private static final long serialVersionUID = 1L;

                public String name;// 股票名称
                public String code;// 股票代码
            }
        }
    }
}
