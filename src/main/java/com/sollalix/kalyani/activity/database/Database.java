/*
 * Stores one set of profile answers (gender, qualification, age, state, category, disability, bpl)
 * as text in a single SQLite table in the database KalyaniDatabase, reached through one shared
 * helper from getInstance. insertData adds rows, getData reads them all, delete wipes them, and
 * updateData rewrites only rows whose id is 1. Every column is text and the table has no key, so
 * inserting the same id twice stores two rows.
 */
package com.sollalix.kalyani.activity.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper {

    /**
     * Set on the first getInstance call and returned unchanged after that, so the helper keeps the
     * Context from that first call.
     */
    private static Database instance;
    public static final String DATABASE_NAME = "KalyaniDatabase";
    public static final String KALYANI_TABLE_NAME = "temp1";
    public static final String KALYANI_COLUMN_GENDER = "gender";
    public static final String KALYANI_COLUMN_QUALIFICATION = "qualification";
    public static final String KALYANI_COLUMN_AGE = "age";
    public static final String KALYANI_COLUMN_STATE = "state";
    public static final String KALYANI_COLUMN_CATEGORY = "category";
    public static final String KALYANI_COLUMN_DISABILITY = "disability";
    public static final String KALYANI_COLUMN_BPL = "bpl";


    public Database(Context context) {
        // Version 1: raising this number makes SQLiteOpenHelper run onUpgrade, which discards all
        // stored rows.
        super(context, DATABASE_NAME, null, 1);
    }

    public static Database getInstance(Context context) {
        if (instance == null) {
            instance = new Database(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The table name is written out literally here and must stay equal to KALYANI_TABLE_NAME,
        // which the other methods use.
        db.execSQL(
                "create table temp1" +
                        "(id text," + KALYANI_COLUMN_GENDER + " text, " + KALYANI_COLUMN_QUALIFICATION + " text," + KALYANI_COLUMN_AGE + " text," + KALYANI_COLUMN_STATE + " text, " + KALYANI_COLUMN_CATEGORY + " text," + KALYANI_COLUMN_DISABILITY + " text," + KALYANI_COLUMN_BPL + " text)"
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS temp1");
        onCreate(db);
    }

    public boolean insertData(String id, String gender, String qualification, String age, String state, String category, String disability, String bpl) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put(KALYANI_COLUMN_GENDER, gender);
        contentValues.put(KALYANI_COLUMN_QUALIFICATION, qualification);
        contentValues.put(KALYANI_COLUMN_AGE, age);
        contentValues.put(KALYANI_COLUMN_STATE, state);
        contentValues.put(KALYANI_COLUMN_CATEGORY, category);
        contentValues.put(KALYANI_COLUMN_DISABILITY, disability);
        contentValues.put(KALYANI_COLUMN_BPL, bpl);
        // The row id that insert returns, -1 on failure, is discarded, so the method reports true
        // whatever happens.
        db.insert(KALYANI_TABLE_NAME, null, contentValues);
        return true;
    }

    public Cursor getData() {
        SQLiteDatabase db = this.getReadableDatabase();
        // The caller owns the returned Cursor and closes it.
        return db.rawQuery("select * from "+KALYANI_TABLE_NAME, null);
    }

    public boolean delete(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(KALYANI_TABLE_NAME,null,null);
        return true;
    }

    public boolean updateData(String age, String gender, String qualification, String state, String category, String disability, String bpl) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KALYANI_COLUMN_AGE, age);
        contentValues.put(KALYANI_COLUMN_GENDER, gender);
        contentValues.put(KALYANI_COLUMN_QUALIFICATION, qualification);
        contentValues.put(KALYANI_COLUMN_STATE, state);
        contentValues.put(KALYANI_COLUMN_CATEGORY, category);
        contentValues.put(KALYANI_COLUMN_DISABILITY, disability);
        contentValues.put(KALYANI_COLUMN_BPL, bpl);
        // Changes only rows whose id column holds 1 and leaves the id itself alone; with no such
        // row nothing is written and true is still returned.
        db.update(KALYANI_TABLE_NAME, contentValues, "id = 1", null);
        return true;
    }

}
