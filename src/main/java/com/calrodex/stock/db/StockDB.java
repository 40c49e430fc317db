/*
 * Holds the file name, version, table statements and SharedPreferences keys for the stock
 * database. CREATE_TABLE and CREATE_TABLE_FUND build the same five columns under t_stock and
 * t_stock_us_fund, sharing the column names in Table. DROP_TABLE and DROP_TABLE_FUND use if
 * exists, so they succeed on a database where the table was never made.
 */
package com.calrodex.stock.db;

public class StockDB {

    /** 数据库名 */
    public static final String NAME = "stock_pro.db";

    /** 当前数据库版本号 */
    public static final int VERSION = 2;

    /** 创建表的SQL语句*/
	public static final String CREATE_TABLE = 
		"create table " + Table.NAME + 
			"("+ Table.COLUMN_ID + " Integer primary key autoincrement, " +
				Table.COLUMN_CODE + " varchar, " +
				Table.COLUMN_NAME + " varchar, " +
				Table.COLUMN_STOCK_AB + " varchar, " +
				Table.COLUMN_MARKET + " integer" + ")";

    /**
     * Same column set as CREATE_TABLE with only the table name changed, so rows of both tables can
     * be read with one set of column constants.
     */
    public static final String CREATE_TABLE_FUND =
            "create table " + Table.NAME_FUND +
                    "("+ Table.COLUMN_ID + " Integer primary key autoincrement, " +
                    Table.COLUMN_CODE + " varchar, " +
                    Table.COLUMN_NAME + " varchar, " +
                    Table.COLUMN_STOCK_AB + " varchar, " +
                    Table.COLUMN_MARKET + " integer" + ")";

    /** 删除表的SQL语句 */
    public static final String DROP_TABLE = "drop table if exists " + Table.NAME;

    /** 删除表的SQL语句 */
    public static final String DROP_TABLE_FUND = "drop table if exists " + Table.NAME_FUND;

    /** prefs名称,用于设置获取和设置标签等信息 */
	public static final String DB_PREFS_NAME = "db_prefs";
	
	/** prefs标签, 数据库版本号*/
    public static final String DB_PREFS_KEY_VERSION = "db_version";
    
    /** prefs标签, 收藏标签 */
    public static final String DB_PREFS_KEY_COLLECT = "collect";
        
    /** 表 */
	public static class Table{
		/** 表名 */
		public static final String NAME = "t_stock";

        /** 表名 */
        public static final String NAME_FUND = "t_stock_us_fund";

        /** 美股表名 */
        public static final String NAME_US = "t_stock_us";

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

	}
	
}
