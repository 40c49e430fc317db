/*
 * Keeps a local SQLite catalogue of stocks and funds and answers prefix and code lookups against
 * it. Each insert method empties its table and refills it from a list, with the inserts grouped in
 * one transaction. The search methods match a key against code, name and stock_ab and turn rows
 * into StockEntity objects. t_stock and t_stock_us_fund are made in onCreate and rebuilt on a
 * schema version change, while t_stock_us is made on demand by insertUSStocks. Most methods close
 * the database when done, so the next call reopens it; the two Cursor-returning queries leave it
 * open for the caller.
 */
package com.calrodex.stock.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class StockDBHelper extends SQLiteOpenHelper {
	/**
	 * Kept for onCreate, which needs it to write the schema version into shared preferences.
	 */
	private Context context;
	
	public StockDBHelper(Context context) {
		// Version 2: a device holding an older version goes through onUpgrade, which drops and
		// recreates the tables.
		super(context, "stock_pro.db", null, 2);
		this.context = context;
	}
	
	public void insertUSStocks(List<StockEntity> stocks) {
		SQLiteDatabase db = this.getWritableDatabase();
		// t_stock_us is neither made in onCreate nor dropped in onUpgrade, so it is created here
		// before its first use and survives upgrades.
		db.execSQL("create table if not exists t_stock_us(_id Integer primary key autoincrement, code varchar, name varchar, stock_ab varchar, market integer)");
		// The DELETE runs before the transaction begins and is committed on its own; only the
		// inserts below are grouped, so SQLite commits them together instead of once per row.
		db.execSQL("DELETE FROM t_stock_us");
		db.beginTransaction();
		for (StockEntity obj : stocks) {
			ContentValues cv = new ContentValues();
			cv.put("code", obj.getCode());
			cv.put("name", obj.getName());
			cv.put("stock_ab", obj.getStockAb());
			cv.put("market", obj.getMarket());
		
			db.insert("t_stock_us", null, cv);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}
	public void insertFundStocks(List<StockEntity> stocks) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Relies on t_stock_us_fund from onCreate; the old rows are removed so the table ends up
		// holding only the passed list.
		db.execSQL("DELETE FROM t_stock_us_fund");
		db.beginTransaction();
		for (StockEntity obj : stocks) {
			ContentValues cv = new ContentValues();
			cv.put("code", obj.getCode());
			cv.put("name", obj.getName());
			cv.put("stock_ab", obj.getStockAb());
			cv.put("market", obj.getMarket());

			db.insert("t_stock_us_fund", null, cv);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	public void insertStocks(List<StockEntity> stocks) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Replaces the whole t_stock catalogue, so callers pass the full list, not a change set.
		db.execSQL("DELETE FROM t_stock");
		db.beginTransaction();
		for (StockEntity obj : stocks) {
			ContentValues cv = new ContentValues();
			cv.put("code", obj.getCode());
			cv.put("name", obj.getName());
			cv.put("stock_ab", obj.getStockAb());
			cv.put("market", obj.getMarket());
			db.insert("t_stock", null, cv);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	public List<StockEntity> searchStock(String key) {
		// Same as searchStocks(key), so at most 20 rows come back.
		return searchStocks(key);
	}
	
	
	public List<StockEntity> searchStocks(String key) {
		return searchStocks(key, 20);
	}

	public List<StockEntity> searchStocks(String key, int limit) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Prefix match on any of three columns: key "60" becomes "60%", so code 600519 matches, as
		// would any name or stock_ab starting with 60; SQLite LIKE ignores ASCII case, so "ab"
		// also matches "AB".
		Cursor baseCursor = db
				.rawQuery(
						"select * from t_stock where (code like ?) or (name like ?) or (stock_ab like ?) limit "
								+ limit,
						new String[] { key + "%", key + "%", key + "%"});
		int count = baseCursor.getCount();
		
		List<StockEntity> results = new ArrayList<StockEntity>();
		if (count > 0) {
			// Columns are looked up by name on each row, so the column order of the table does not
			// matter.
			while (baseCursor.moveToNext()) {
				String name = baseCursor.getString(baseCursor
						.getColumnIndex("name"));
				String code = baseCursor.getString(baseCursor
						.getColumnIndex("code"));
				String stock_ab = baseCursor.getString(baseCursor.getColumnIndex("stock_ab"));
				int market = baseCursor.getInt(baseCursor.getColumnIndex("market"));
				StockEntity obj = new StockEntity(name, code, stock_ab, market);
				results.add(obj);
			}
		}
		baseCursor.close();
		db.close();
	
		return results;
	}

	/**
	 * Returns a live cursor of at most 10 rows and leaves the database open; the caller owns the
	 * cursor and must close it.
	 */
	public Cursor quaryStock(String key) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor baseCursor = db
				.rawQuery(
						"select * from t_stock where (code like ?) or (name like ?) or (stock_ab like ?) limit 10",
						new String[] { key + "%", key + "%", key + "%" });
		return baseCursor;
	}
	
	public Cursor queryStockAndFund(String key){
		SQLiteDatabase db = this.getReadableDatabase();
		// The limit of 10 applies to the union of both tables, and UNION drops rows that are
		// identical in every column, _id included; the caller must close the returned cursor.
		Cursor baseCursor = db
				.rawQuery(
						"select * from t_stock where (code like ?) or (name like ?) or (stock_ab like ?) UNION select * from t_stock_us_fund where (code like ?) or (name like ?) or (stock_ab like ?) limit 10",
						new String[] { key + "%", key + "%", key + "%", key+"%", key+"%", key+"%" });
		return baseCursor;		
	}

	/**
	 * 
	 * @param code
	 *            表示股票代码 格式('000001','000002',...,'000100')
	 */
	public List<StockEntity> queryMutipartStock(String code) {
		// Codes go into bound parameters, one '?' each, rather than into the SQL text.
		String[] codes = splitCodes(code);
		// Nothing to look up, so an empty list comes back without opening the database.
		if (codes.length == 0) {
			return new ArrayList<StockEntity>();
		}
		StringBuilder placeholders = new StringBuilder();
		// Builds "?,?,?" for three codes, matching the length of the codes array passed as
		// arguments.
		for (int i = 0; i < codes.length; i++) {
			if (i > 0) {
				placeholders.append(',');
			}
			placeholders.append('?');
		}
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor baseCursor = db
				.rawQuery("select * from t_stock where code in (" + placeholders + ")",
						codes);
		
		int count = baseCursor.getCount();
		List<StockEntity> results = new ArrayList<StockEntity>();
		if (count > 0) {
			while (baseCursor.moveToNext()) {
				String name = baseCursor.getString(baseCursor
						.getColumnIndex("name"));
				String stockCode = baseCursor.getString(baseCursor
						.getColumnIndex("code"));
				String stockAb = baseCursor.getString(baseCursor.getColumnIndex("stock_ab"));
				int market = baseCursor.getInt(baseCursor.getColumnIndex("market"));
				StockEntity obj = new StockEntity(name, stockCode, stockAb, market);
				results.add(obj);
			}
		}
		baseCursor.close();
		db.close();
		
		return results;
	}

	/**
	 * Splits on commas, trims each part, strips one pair of matching single or double quotes and
	 * drops empty parts. Example: '000001', "000002" ,,x gives [000001, 000002, x]; null gives an
	 * empty array.
	 */
	private static String[] splitCodes(String code) {
		List<String> codes = new ArrayList<String>();
		if (code != null) {
			for (String part : code.split(",")) {
				String c = part.trim();
				// Requiring a length of at least 2 stops a lone quote from counting as a pair, so
				// a part that is just ' is kept as it is.
				if (c.length() >= 2 && ((c.startsWith("'") && c.endsWith("'"))
						|| (c.startsWith("\"") && c.endsWith("\"")))) {
					c = c.substring(1, c.length() - 1);
				}
				if (c.length() > 0) {
					codes.add(c);
				}
			}
		}
		return codes.toArray(new String[codes.size()]);
	}
	
	/**
	 * Like searchStocks, but also searches t_stock_us_fund; the limit applies to the union, not to each
	 * table.
	 */
	public List<StockEntity> searchMutipleStock(String key, int limit) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor baseCursor = db
				.rawQuery(
						"select * from t_stock where (code like ?) or (name like ?) or (stock_ab like ?) UNION select * from t_stock_us_fund where (code like ?) or (name like ?) or (stock_ab like ?) limit "
								+ limit,
						new String[] { key + "%", key + "%", key + "%", key+"%", key+"%", key+"%"});
		int count = baseCursor.getCount();
		
		List<StockEntity> results = new ArrayList<StockEntity>();
		if (count > 0) {
			while (baseCursor.moveToNext()) {
				String name = baseCursor.getString(baseCursor
						.getColumnIndex("name"));
				String code = baseCursor.getString(baseCursor
						.getColumnIndex("code"));
				String stock_ab = baseCursor.getString(baseCursor.getColumnIndex("stock_ab"));
				int market = baseCursor.getInt(baseCursor.getColumnIndex("market"));
				StockEntity obj = new StockEntity(name, code, stock_ab, market);
				results.add(obj);
			}
		}
		baseCursor.close();
		db.close();
	
		return results;
	}

		
	/**
	 * search stock by code
	 * @param code 
	 * 		like 1, 600519, "02333", ...
	 * @return StockEntity
	 */
	public StockEntity searchStockByCode(String code){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor baseCursor = db
				.rawQuery(
						"select * from t_stock where (code = ?) UNION select * from t_stock_us_fund where (code = ?)",
						new String[] { ""+code, ""+code});
		int count = baseCursor.getCount();
		StockEntity obj = null;
		if (count > 0) {
			// If several rows match, each overwrites obj, so the last row the cursor yields is
			// returned; with no rows obj stays null.
			while (baseCursor.moveToNext()) {
				String name = baseCursor.getString(baseCursor
						.getColumnIndex("name"));
				String stockCode = baseCursor.getString(baseCursor
						.getColumnIndex("code"));
				String stock_ab = baseCursor.getString(baseCursor.getColumnIndex("stock_ab"));
				int market = baseCursor.getInt(baseCursor.getColumnIndex("market"));
				obj = new StockEntity(name, stockCode, stock_ab, market);
			}
		}
		baseCursor.close();
		db.close();
	
		return obj;
	}

	public interface DbCallback {
		void onCallback(SQLiteDatabase db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both tables share the same columns, which is what lets the UNION queries combine them
		// with select *.
		String table = "create table t_stock(_id Integer primary key autoincrement, code varchar, name varchar, stock_ab varchar, market integer)";
		String us_fund = "create table t_stock_us_fund(_id Integer primary key autoincrement, code varchar, name varchar, stock_ab varchar, market integer)";
		db.execSQL(table);
		db.execSQL(us_fund);
		SharedPreferences settings = context.getSharedPreferences("pfs_allstatus", Context.MODE_PRIVATE);
		// Records the schema version in the pfs_allstatus preferences; commit() writes
		// synchronously.
		settings.edit().putInt("db_version", 2).commit();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Discards every stored stock and fund; they have to be inserted again after a version
		// change.
		db.execSQL("drop table if exists t_stock");
		db.execSQL("drop table if exists t_stock_us_fund");
		onCreate(db);
	}

}
