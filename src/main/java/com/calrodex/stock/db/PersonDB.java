/*
 * Holds the file name, schema version, table DDL and SharedPreferences keys for the person
 * database, which PersonDBHelper opens at VERSION, builds from CREATE_TABLE and guards during
 * upgrades with the version-change key. Raising VERSION makes the next open run onUpgrade, which
 * drops and recreates t_person unless that flag is set.
 */
package com.calrodex.stock.db;

/**
 * pid holds the person's own id, apart from the autoincrement _id; no column is UNIQUE, so
 * inserting the same person twice keeps two rows.
 */
public class PersonDB {

    /** 数据库名 */
    public static final String NAME = "person.db";

    public static final int DEFAULT_DB_VERSION = 1415579588;

    /** 当前数据库版本号 */
    public static final int VERSION = 1;

    /** 创建表的SQL语句*/
    public static final String CREATE_TABLE =
            "create table " + Table.NAME +
                    "("+ Table.COLUMN_ID + " Integer primary key autoincrement, " +
                    Table.COLUMN_PID + " integer, " +
                    Table.COLUMN_NAME + " varchar, " +
                    Table.COLUMN_AVATAR + " varchar" + ")";

    /** 删除表的SQL语句 */
    public static final String DROP_TABLE = "drop table if exists " + Table.NAME;

    /** prefs名称,用于设置获取和设置标签等信息 */
    public static final String DB_PREFS_NAME = "db_prefs_person";

    /** prefs标签, 数据库版本号*/
    public static final String DB_PREFS_KEY_VERSION = "version_person";

    /** prefs标签, 收藏标签 */
    public static final String DB_PREFS_KEY_COLLECT = "collect_person";

    /** prefs标签, 更新时间标签*/
    public static final String DB_PREFS_KEY_UPDATE_TIME = "update_time_person";

    /** prefs标签, 数据库版本是否改变*/
    public static final String DB_PREFS_KEY_VERSION_CHANGE = "version_change_person";

    /** 表 */
    public static class Table{
        /** 表名 */
        public static final String NAME = "t_person";

        /**主键ID列*/
        public static final String COLUMN_ID = "_id";

        /**项ID列*/
        public static final String COLUMN_PID = "pid";

        /**项Name列*/
        public static final String COLUMN_NAME = "name";

        /**项Avatar列*/
        public static final String COLUMN_AVATAR = "avatar";
    }

}
