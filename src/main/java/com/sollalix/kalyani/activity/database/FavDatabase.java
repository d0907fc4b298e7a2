/*
 * Keeps a list of ids, one text column with no key, in its own SQLite database KalyaniFavDatabase
 * behind a shared helper from getInstance. insertData adds an id, getData returns every row, and
 * delete(id) removes each row holding that id.
 */
package com.sollalix.kalyani.activity.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavDatabase extends SQLiteOpenHelper {

    private static FavDatabase instance;
    public static final String DATABASE_NAME = "KalyaniFavDatabase";
    public static final String KALYANI_TABLE_NAME = "temp2";



    public FavDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    public static FavDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new FavDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(
                "create table temp2" +
                        "(id text)"

        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops every stored id and recreates the table empty.
        db.execSQL("DROP TABLE IF EXISTS temp2");
        onCreate(db);
    }

    public boolean insertData(String id) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        // Duplicates are not rejected: inserting the same id twice leaves two rows, and a later
        // delete of that id removes both.
        db.insert(KALYANI_TABLE_NAME, null, contentValues);
        return true;
    }

    public Cursor getData() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from "+KALYANI_TABLE_NAME, null);
    }

    public boolean delete(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        // a null id matches no row
        if (id == null) {
            return true;
        }
        db.delete(KALYANI_TABLE_NAME,"id=?",new String[]{id});
        return true;
    }

}
