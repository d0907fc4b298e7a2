/*
 * Exercises the two SQLite helpers directly: Database holds a profile row that is inserted,
 * updated and deleted, and FavDatabase holds favourite ids that are deleted one id at a time.
 */
package com.sollalix.kalyani.activity.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.sollalix.kalyani.AppTestBase;

import org.junit.Test;

public class DatabaseTest extends AppTestBase {

    /**
     * Flattens each remaining cursor row into comma-separated columns ending in ";"; an empty
     * cursor gives "", which the delete checks rely on.
     */
    private static String rows(Cursor c) {
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                s.append(c.getString(i)).append(i + 1 < c.getColumnCount() ? "," : ";");
            }
        }
        return s.toString();
    }

    @Test
    public void profileRowIsInsertedUpdatedByIdOneAndDeleted() {
        Database db = Database.getInstance(context());
        db.insertData("1", "Male", "Graduate", "25", "KERALA", "OBC", "No", "No");
        assertEquals("1,Male,Graduate,25,KERALA,OBC,No,No;", rows(db.getData()));
        // updateData takes no id, yet the row inserted with id "1" is the one changed; the query
        // selects the columns in the order they were passed so the result can be compared
        // directly.
        db.updateData("30", "Female", "Diploma", "DELHI", "SC", "Yes", "Yes");
        assertEquals("30,Female,Diploma,DELHI,SC,Yes,Yes", rows(db.getReadableDatabase().rawQuery(
                "select age, gender, qualification, state, category, disability, bpl from temp1", null)).replace(";", ""));
        db.delete();
        assertEquals("", rows(db.getData()));
    }

    @Test
    public void favouriteRowsAreInsertedAndDeletedById() {
        FavDatabase db = FavDatabase.getInstance(context());
        db.insertData("5");
        db.insertData("7");
        db.delete("5");
        // Deleting with a null id leaves the remaining row alone, so only "7" is left.
        db.delete(null);
        assertEquals("7;", rows(db.getData()));
    }
}
