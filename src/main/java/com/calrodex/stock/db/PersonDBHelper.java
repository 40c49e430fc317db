/*
 * Reads and writes the t_person table of the person database: bulk inserts and deletes each run in
 * one transaction, and lookups turn rows into PersonEntity objects matched by name prefix, by a
 * caller-given pattern or by an IN list. A boolean in SharedPreferences is set true around every
 * write and back to false afterwards, and onUpgrade checks it, so an upgrade triggered by the open
 * inside a write keeps the table, while one triggered by any other open drops and recreates it.
 * Most methods close the database before returning; the two queryPerson overloads that return a
 * Cursor leave it open.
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

public class PersonDBHelper extends SQLiteOpenHelper {

    /**
     * Receives the database that stays open behind the Cursor returned by queryPerson(String,
     * DbCallback).
     */
    public interface DbCallback {
        void onCallback(SQLiteDatabase db);
    }

    private Context context;

    private static String lock = "lock";

    /**
     * Holds the version-change flag shared by the write methods and onUpgrade.
     */
    private SharedPreferences prefs;

    public PersonDBHelper(Context context) {
        super(context, PersonDB.NAME, null, PersonDB.VERSION);
        this.context = context;
        prefs = context.getSharedPreferences(PersonDB.DB_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lets a caller pick the schema version; opening with a value above the stored one runs
     * onUpgrade, whose outcome depends on the version-change flag at that moment.
     */
    public PersonDBHelper(Context context, int version) {
        super(context, PersonDB.NAME, null, version);
        this.context = context;
        prefs = context.getSharedPreferences(PersonDB.DB_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public PersonDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        prefs = context.getSharedPreferences(PersonDB.DB_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 按照PID删除 */
    public void delete(int pId) {

        // Set before getWritableDatabase so that, if this open triggers onUpgrade, the table and
        // its rows are kept rather than dropped; it is cleared afterwards so later opens from the
        // read methods upgrade by dropping.
        prefs.edit().putBoolean(PersonDB.DB_PREFS_KEY_VERSION_CHANGE, true).commit();
        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();  //手动设置开始事务
        // Removes every row whose pid equals pId; because pid is not unique, duplicates from
        // repeated inserts all go, and an unknown pId deletes nothing.
        db.delete(PersonDB.Table.NAME, PersonDB.Table.COLUMN_PID + "=" + pId, null);
        db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction();        //处理完成
        db.close();

        prefs.edit().putBoolean(PersonDB.DB_PREFS_KEY_VERSION_CHANGE, false).commit();

    }

    public void deleteTable() {
        try {
            prefs.edit().putBoolean(PersonDB.DB_PREFS_KEY_VERSION_CHANGE, true).commit();
            SQLiteDatabase db = getWritableDatabase();

            db.beginTransaction();  //手动设置开始事务
            // Empties t_person but keeps the table and its schema, unlike DROP_TABLE.
            db.execSQL("DELETE FROM " + PersonDB.Table.NAME);
            db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
            db.endTransaction();        //处理完成
            db.close();
            prefs.edit().putBoolean(PersonDB.DB_PREFS_KEY_VERSION_CHANGE, false).commit();
        } catch (Exception e) {

        } finally {
            // Runs on every path, so the flag returns to false even when the delete throws; the
            // exception itself is swallowed and the caller gets no signal.
            prefs.edit().putBoolean(PersonDB.DB_PREFS_KEY_VERSION_CHANGE, false).commit();
        }
    }

    public void insertPersons(List<PersonEntity> persons) {
        prefs.edit().putBoolean(PersonDB.DB_PREFS_KEY_VERSION_CHANGE, true).commit();
        // The measured time covers opening, every insert and the commit.
        long beginTime = System.currentTimeMillis();
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values ;
        db.beginTransaction();

        // All rows go into one transaction; SQLiteDatabase.insert returns -1 instead of throwing
        // on a failed row, so that row is skipped and the rest still commit. An empty list commits
        // nothing.
        for(PersonEntity personEntity : persons) {
            values = new ContentValues();
            values.put(PersonDB.Table.COLUMN_PID, personEntity.getId());
            values.put(PersonDB.Table.COLUMN_NAME, personEntity.getName());
            values.put(PersonDB.Table.COLUMN_AVATAR, personEntity.getAvatar());
            db.insert(PersonDB.Table.NAME, null, values);
        }
        db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction();        //处理完成
        db.close();

        long endTime = System.currentTimeMillis();
        // Integer division gives whole seconds, so 2500 ms prints 2 and anything under 1000 ms
        // prints 0.
        long usedTime = (endTime - beginTime) / 1000;
        System.out.println("insert time: " + usedTime);
        prefs.edit().putBoolean(PersonDB.DB_PREFS_KEY_VERSION_CHANGE, false).commit();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PersonDB.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reached from getWritableDatabase or getReadableDatabase when the stored version is
        // lower. Example: a helper built with version 2 over a version-1 file keeps the old rows
        // if insertPersons opens it, because the flag is true, but recreates an empty table if
        // searchPeople opens it first.
        boolean isDbVersionChange = prefs.getBoolean(PersonDB.DB_PREFS_KEY_VERSION_CHANGE, false);
        if (!isDbVersionChange) {
            db.execSQL(PersonDB.DROP_TABLE);
            onCreate(db);
        }
    }

    public List<PersonEntity> searchPeople(String name, int count) {
        SQLiteDatabase db = getReadableDatabase();
        // Prefix match: name "Li" becomes the pattern "Li%", and SQLite's LIKE ignores ASCII case.
        // count is put into the SQL as the row limit, where 0 yields nothing and a negative value
        // means no limit. The entity id is read from pid, not _id.
        Cursor c = db.rawQuery("select * from t_person where (name like ?) limit " + count, new String[]{name+"%"});
        List<PersonEntity> lists = new ArrayList<PersonEntity>();
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                PersonEntity person = new PersonEntity();
                person.setId(c.getInt(c.getColumnIndex(PersonDB.Table.COLUMN_PID)));
                person.setName(c.getString(c.getColumnIndex(PersonDB.Table.COLUMN_NAME)));
                person.setAvatar(c.getString(c.getColumnIndex(PersonDB.Table.COLUMN_AVATAR)));
                lists.add(person);
            }
        }
        c.close();
        db.close();
        return lists;
    }

    public List<PersonEntity> queryAllPeople() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns every row with no limit; an empty table gives an empty list.
        Cursor c = db.rawQuery("select * from t_person", null);
        List<PersonEntity> lists = new ArrayList<PersonEntity>();
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                PersonEntity person = new PersonEntity();
                person.setId(c.getInt(c.getColumnIndex(PersonDB.Table.COLUMN_PID)));
                person.setName(c.getString(c.getColumnIndex(PersonDB.Table.COLUMN_NAME)));
                person.setAvatar(c.getString(c.getColumnIndex(PersonDB.Table.COLUMN_AVATAR)));
                lists.add(person);
            }
        }
        c.close();
        db.close();
        return lists;
    }

    public List<PersonEntity> queryMutipartPerson(String name) {
        SQLiteDatabase db = getReadableDatabase();
        // name is placed inside the IN parentheses as given, so the caller must pass SQL literals
        // that are already quoted and comma-separated, for example 'Li','Wang'.
        Cursor c = db.rawQuery("select * from t_person where name in (" + name + ")", null);
        List<PersonEntity> lists = new ArrayList<PersonEntity>();
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                PersonEntity person = new PersonEntity();
                person.setId(c.getInt(c.getColumnIndex(PersonDB.Table.COLUMN_PID)));
                person.setName(c.getString(c.getColumnIndex(PersonDB.Table.COLUMN_NAME)));
                person.setAvatar(c.getString(c.getColumnIndex(PersonDB.Table.COLUMN_AVATAR)));
                lists.add(person);
            }
        }
        c.close();
        db.close();
        return lists;
    }

    public Cursor queryPerson(String name) {
        SQLiteDatabase db = getReadableDatabase();
        // Returns a live Cursor of at most 10 prefix matches; the caller must close it, and the
        // database opened here stays open.
        return db.rawQuery("select * from t_person where (name like ?) limit 10", new String[]{name+"%"});
    }

    // 注意 callback 必须在activity生命周期结束的时候把Db关闭
    public Cursor queryPerson(String name, DbCallback callback) {
        SQLiteDatabase db = getReadableDatabase();
        // Unlike the other Cursor overload this has no row limit, and the callback runs before the
        // Cursor is returned.
        Cursor c = db.rawQuery("select * from t_person where (name like ?)", new String[]{name+"%"});
        callback.onCallback(db);
        return c;
    }

    public List<PersonEntity> queryPerson(String name, int n) {
        SQLiteDatabase db = getReadableDatabase();
        // Unlike searchPeople, no % is appended, so name is the whole LIKE pattern: "Li" matches
        // only names equal to Li, ignoring ASCII case, unless the caller adds wildcards.
        Cursor c = db.rawQuery("select * from t_person where (name like ?) limit " + n, new String[]{name});
        List<PersonEntity> lists = new ArrayList<PersonEntity>();
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                PersonEntity person = new PersonEntity();
                person.setId(c.getInt(c.getColumnIndex(PersonDB.Table.COLUMN_PID)));
                person.setName(c.getString(c.getColumnIndex(PersonDB.Table.COLUMN_NAME)));
                person.setAvatar(c.getString(c.getColumnIndex(PersonDB.Table.COLUMN_AVATAR)));
                lists.add(person);
            }
        }
        c.close();
        db.close();
        return lists;
    }


}
