/*
 * Defines the recent-search database: its file name, version and three tables for stocks, people
 * and sections, each with its CREATE and DROP statements. RecentSearchHelper creates all three in
 * onCreate and drops and recreates them on upgrade or clear. The UNIQUE columns decide which old
 * rows a replace removes, so they set how duplicate entries merge.
 */
package com.calrodex.stock.db;

/**
 * Raising VERSION makes RecentSearchHelper.onUpgrade drop every table and lose all saved history.
 * Each table keeps an autoincrement _id that orders rows newest first; code, name and stock_ab in
 * t_recent are each UNIQUE on their own, so a new row clashing with two different old rows
 * replaces both.
 */
public class RecentSearchDB {
    /** 数据库名 */
    public static final String NAME = "rs.db";

    /** 当前数据库版本号 */
    public static final int VERSION = 3;

    /** 表 */
    public static class RecentTable{
        /** 表名 */
        public static final String NAME = "t_recent";
        /** 创建表的SQL语句*/
        public static final String CREATE_TABLE =
                "create table " + NAME +
                        "("+ RecentTable.COLUMN_ID + " Integer primary key autoincrement, " +
                        RecentTable.COLUMN_CODE + " varchar UNIQUE, " +
                        RecentTable.COLUMN_NAME + " varchar UNIQUE, "
                        + RecentTable.COLUMN_STOCK_AB + " varchar UNIQUE, " +
                        RecentTable.COLUMN_MARKET + " integer, " +
                        RecentTable.COLUMN_COLLECT + " integer" + ")";
        /** 删除表的SQL语句 */
        public static final String DROP_TABLE = "drop table if exists " + NAME;

        /**主键ID列*/
        public static final String COLUMN_ID = "_id";

        /**项Code列*/
        public static final String COLUMN_CODE = "code";

        /**项Name列*/
        public static final String COLUMN_NAME = "name";

        /**项StockAB列*/
        public static final String COLUMN_STOCK_AB = "stock_ab";

        /**项Market列*/
        public static final String COLUMN_MARKET = "market";

        /**项Collect列*/
        public static final String COLUMN_COLLECT = "collect";
    }

    /**
     * Lives in rs.db, so its t_person is separate from the one in person.db. Only name is UNIQUE,
     * so two entries with the same uid but different names both stay. The declared type verchar
     * gets TEXT affinity under SQLite's rule for type names containing CHAR.
     */
    public static class RecentPersonTable{
        /** 表名 */
        public static final String NAME = "t_person";
        /** 创建表的SQL语句*/
        public static final String CREATE_TABLE =
                "create table " + NAME +
                        "("+ RecentPersonTable.COLUMN_ID + " Integer primary key autoincrement, " +
                        RecentPersonTable.COLUMN_UID + " integer, " +
                        RecentPersonTable.COLUMN_NAME + " varchar UNIQUE, "
                        + RecentPersonTable.COLUMN_AVATAR + " verchar, "
                        + RecentPersonTable.COLUMN_V_TYPE + " verchar" + ")";
        /** 删除表的SQL语句 */
        public static final String DROP_TABLE = "drop table if exists " + NAME;

        /**主键ID列*/
        public static final String COLUMN_ID = "_id";

        /**项UID列*/
        public static final String COLUMN_UID = "uid";

        /**项Name列*/
        public static final String COLUMN_NAME = "name";

        /**项Avatar列*/
        public static final String COLUMN_AVATAR = "avatar";

        /**项VType列*/
        public static final String COLUMN_V_TYPE = "v_type";
    }

    /**
     * Only name is UNIQUE; iid and type may repeat, and deleteSection removes rows by iid.
     */
    public static class RecentSectionTable{
        /** 表名 */
        public static final String NAME = "t_section";
        /** 创建表的SQL语句*/
        public static final String CREATE_TABLE =
                "create table " + NAME +
                        "("+ RecentSectionTable.COLUMN_ID + " Integer primary key autoincrement, " +
                        RecentSectionTable.COLUMN_IID + " integer, " +
                        RecentSectionTable.COLUMN_NAME + " varchar UNIQUE, "
                        + RecentSectionTable.COLUMN_TYPE + " integer" + ")";
        /** 删除表的SQL语句 */
        public static final String DROP_TABLE = "drop table if exists " + NAME;

        /**主键ID列*/
        public static final String COLUMN_ID = "_id";

        /**项IID列*/
        public static final String COLUMN_IID = "iid";

        /**项Name列*/
        public static final String COLUMN_NAME = "name";

        /**项Type列*/
        public static final String COLUMN_TYPE = "type";
    }

}
