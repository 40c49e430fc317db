/*
 * Keeps the recent-search history of stocks, people and sections in three tables of one database.
 * Save methods use replace, so a new entry evicts any row sharing a UNIQUE value and gets a fresh,
 * higher _id; get methods read the newest rows first by sorting _id descending, up to a count.
 * Each delete runs in its own transaction, and clearRecent resets all three tables at once. The
 * save, delete, clear and get methods open the database themselves and close it on their normal
 * path.
 */
package com.calrodex.stock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrodex.stock.bean.SearchMultiple;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchHelper extends SQLiteOpenHelper {

    public RecentSearchHelper(Context context) {
        super(context, RecentSearchDB.NAME, null, RecentSearchDB.VERSION);
    }

    /**
     * Lets a caller choose the file name, cursor factory and version instead of rs.db at
     * RecentSearchDB.VERSION.
     */
    public RecentSearchHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public void clearRecent() {
        SQLiteDatabase db = getWritableDatabase();
        // Drops come before creates because CREATE TABLE fails on a table that still exists; the
        // result is three empty tables.
        db.execSQL(RecentSearchDB.RecentTable.DROP_TABLE);
        db.execSQL(RecentSearchDB.RecentPersonTable.DROP_TABLE);
        db.execSQL(RecentSearchDB.RecentSectionTable.DROP_TABLE);

        db.execSQL(RecentSearchDB.RecentTable.CREATE_TABLE);
        db.execSQL(RecentSearchDB.RecentPersonTable.CREATE_TABLE);
        db.execSQL(RecentSearchDB.RecentSectionTable.CREATE_TABLE);
        db.close();
    }

    public void deletePerson(PersonEntity person) {
        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();  //手动设置开始事务
        // uid has INTEGER affinity, so a quoted value such as '5' is compared as the number 5 and
        // matches; every row with that uid is removed.
        db.delete(RecentSearchDB.RecentPersonTable.NAME, RecentSearchDB.RecentPersonTable.COLUMN_UID + "='" + person.getId() + "'", null);
        db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction();        //处理完成
        db.close();
    }

    public void deleteSection(SearchMultiple.Section section) {
        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();  //手动设置开始事务
        // Uses the same numeric comparison as deletePerson, on iid; every section row with that
        // iid is removed.
        db.delete(RecentSearchDB.RecentSectionTable.NAME, RecentSearchDB.RecentSectionTable.COLUMN_IID + "='" + section.id + "'", null);
        db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction();        //处理完成
        db.close();
    }

    public void deleteStock(StockEntity stock) {
        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();  //手动设置开始事务
        // code is UNIQUE, so at most one row matches.
        db.delete(RecentSearchDB.RecentTable.NAME, RecentSearchDB.RecentTable.COLUMN_CODE + "=?", new String[]{String.valueOf(stock.code)});
        db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction();        //处理完成
        db.close();
    }

    public List<PersonEntity> getPerson(int count) {
        List<PersonEntity> recentPersons = new ArrayList<PersonEntity>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Newest first: AUTOINCREMENT gives each saved row a larger _id than any before, so
            // with count 3 this returns the last three saved. count is bound as text, which SQLite
            // converts to an integer for LIMIT. Any exception is swallowed and whatever was
            // collected so far, possibly nothing, is returned.
            Cursor c = db.rawQuery("SELECT * FROM " + RecentSearchDB.RecentPersonTable.NAME + " ORDER BY " + RecentSearchDB.RecentPersonTable.COLUMN_ID + " DESC LIMIT ?", new String[]{String.valueOf(count)});
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    int uId = c.getInt(c.getColumnIndex(RecentSearchDB.RecentPersonTable.COLUMN_UID));
                    String uName = c.getString(c.getColumnIndex(RecentSearchDB.RecentPersonTable.COLUMN_NAME));
                    String uAvatar = c.getString(c.getColumnIndex(RecentSearchDB.RecentPersonTable.COLUMN_AVATAR));
                    String vType = c.getString(c.getColumnIndex(RecentSearchDB.RecentPersonTable.COLUMN_V_TYPE));
                    PersonEntity recentPerson = new PersonEntity( uId,  uName,  uAvatar,  vType);
                    recentPersons.add(recentPerson);
                }
            }
            c.close();
            db.close();
        } catch (Exception e) {
        }

        return recentPersons;
    }

    public List<SearchMultiple.Section> getSection(int count) {
        List<SearchMultiple.Section> recentSections = new ArrayList<SearchMultiple.Section>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM " + RecentSearchDB.RecentSectionTable.NAME + " ORDER BY " + RecentSearchDB.RecentSectionTable.COLUMN_ID + " DESC LIMIT ?", new String[]{String.valueOf(count)});
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    int id = c.getInt(c.getColumnIndex(RecentSearchDB.RecentSectionTable.COLUMN_IID));
                    String name = c.getString(c.getColumnIndex(RecentSearchDB.RecentSectionTable.COLUMN_NAME));
                    int type = c.getInt(c.getColumnIndex(RecentSearchDB.RecentSectionTable.COLUMN_TYPE));
                    SearchMultiple searchMultiple = new SearchMultiple();
                    // Section is an inner class of SearchMultiple, so each row needs an enclosing
                    // instance, and a new one is made per row.
                    SearchMultiple.Section recentSection = searchMultiple.new Section();
                    recentSection.id = id;
                    recentSection.name = name;
                    recentSection.type = type;
                    recentSections.add(recentSection);
                }
            }
            c.close();
            db.close();
        } catch (Exception e) {

        }

        return recentSections;
    }

    public List<StockEntity> getStock(int count) {
        List<StockEntity> recentStocks = new ArrayList<StockEntity>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Same newest-first order and swallowed errors as getPerson.
            Cursor c = db.rawQuery("SELECT * FROM " + RecentSearchDB.RecentTable.NAME + " ORDER BY " + RecentSearchDB.RecentTable.COLUMN_ID + " DESC LIMIT ?", new String[]{String.valueOf(count)});
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    String name = c.getString(c.getColumnIndex(RecentSearchDB.RecentTable.COLUMN_NAME));
                    String code = c.getString(c.getColumnIndex(RecentSearchDB.RecentTable.COLUMN_CODE));
                    String stockAB = c.getString(c.getColumnIndex(RecentSearchDB.RecentTable.COLUMN_STOCK_AB));
                    int market = c.getInt(c.getColumnIndex(RecentSearchDB.RecentTable.COLUMN_MARKET));
                    int collect = c.getInt(c.getColumnIndex(RecentSearchDB.RecentTable.COLUMN_COLLECT));
                    // The constructor takes name, code, stockAB, market, collect, an order that
                    // differs from the table's column order.
                    StockEntity recentStock = new StockEntity(name, code, stockAB, market, collect);
                    recentStocks.add(recentStock);
                }
            }
            c.close();
            db.close();
        } catch (Exception e) {

        }

        return recentStocks;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once when the database file is first created; all three tables come from
        // RecentSearchDB.
        db.execSQL(RecentSearchDB.RecentTable.CREATE_TABLE);
        db.execSQL(RecentSearchDB.RecentPersonTable.CREATE_TABLE);
        db.execSQL(RecentSearchDB.RecentSectionTable.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discards all history on any version increase; no rows are carried over.
        db.execSQL(RecentSearchDB.RecentTable.DROP_TABLE);
        db.execSQL(RecentSearchDB.RecentPersonTable.DROP_TABLE);
        db.execSQL(RecentSearchDB.RecentSectionTable.DROP_TABLE);
        onCreate(db);
    }

    public void savePerson(PersonEntity recentPerson) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(RecentSearchDB.RecentPersonTable.COLUMN_AVATAR, recentPerson.getAvatar());
        values.put(RecentSearchDB.RecentPersonTable.COLUMN_UID, recentPerson.getId());
        values.put(RecentSearchDB.RecentPersonTable.COLUMN_NAME, recentPerson.getName());
        values.put(RecentSearchDB.RecentPersonTable.COLUMN_V_TYPE, recentPerson.getVip_type());

        // name is the only UNIQUE column here, so saving a person whose name is already stored
        // deletes that row and inserts a new one with a higher _id, moving it to the front of
        // getPerson.
        db.replace(RecentSearchDB.RecentPersonTable.NAME, null, values);
        db.close();
    }

    public void saveRecent(StockEntity recentStock) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(RecentSearchDB.RecentTable.COLUMN_CODE, recentStock.getCode());
        values.put(RecentSearchDB.RecentTable.COLUMN_NAME, recentStock.getName());
        values.put(RecentSearchDB.RecentTable.COLUMN_STOCK_AB, recentStock.getStockAb());
        values.put(RecentSearchDB.RecentTable.COLUMN_MARKET, recentStock.getMarket());
        values.put(RecentSearchDB.RecentTable.COLUMN_COLLECT, recentStock.getCollect());

        // code, name and stock_ab are each UNIQUE, so replace deletes every row that clashes on
        // any of them: saving code A under the name held by stored stock B removes both the old A
        // row and the B row before inserting.
        db.replace(RecentSearchDB.RecentTable.NAME, null, values);
        db.close();
    }

    public void saveSection(SearchMultiple.Section recentSection) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(RecentSearchDB.RecentSectionTable.COLUMN_IID, recentSection.id);
        values.put(RecentSearchDB.RecentSectionTable.COLUMN_NAME, recentSection.name);
        values.put(RecentSearchDB.RecentSectionTable.COLUMN_TYPE, recentSection.type);

        // Replaces by name, the only UNIQUE column, so a repeated section moves to the front of
        // getSection.
        db.replace(RecentSearchDB.RecentSectionTable.NAME, null, values);
        db.close();
    }
}
