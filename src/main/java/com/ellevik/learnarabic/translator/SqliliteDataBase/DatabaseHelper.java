/*
 * Stores words with their meanings in one SQLite table, keyboardamharic, inside the database file
 * keyboards.sql, through Android's SQLiteOpenHelper. Callers write a row with insertNotes and read
 * rows back with allNotes, exists, offlineList or getFavorites; the last three look rows up by the
 * word column. allNotes, offlineList and getFavorites close the database after reading, so each
 * call opens it again through getReadableDatabase or getWritableDatabase.
 */
package com.ellevik.learnarabic.translator.SqliliteDataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "keyboards.sql";
    public static final String NOTES_TABLE_NAME = "keyboardamharic";
    public static final String NOTES_COLUMN_ID = "id";
    public static final String NOTES_COLUMN_NAME = "word";
    public static final String NOTES_COLUMN_MEANING = "meaning";


    public ArrayList<String> desc;

    public DatabaseHelper(Context context) {
        // Schema version 4; raising it makes SQLiteOpenHelper call onUpgrade on devices that hold
        // an older version.
        super(context, DATABASE_NAME, null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an integer primary key, so SQLite assigns it when an insert leaves it out, as
        // insertNotes does.
        db.execSQL("create table keyboardamharic("+"id integer primary key unique, word text,meaning text)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table with all saved rows and recreates it empty; no rows are
        // carried over.
        db.execSQL("DROP TABLE IF EXISTS " + NOTES_TABLE_NAME);
        onCreate(db);
    }

    public boolean insertNotes(DataSave dataSave) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Only word and meaning are put, so DataSave's id is ignored and SQLite assigns a new one.
        // Duplicate words are not rejected, so the same word can be stored twice.
        contentValues.put(NOTES_COLUMN_NAME, dataSave.getWord());
        contentValues.put(NOTES_COLUMN_MEANING, dataSave.getDescription());
        Log.d("contentValu",contentValues.toString());
        db.insert(NOTES_TABLE_NAME, null, contentValues);
        return true;
    }

    public ArrayList<DataSave> allNotes() {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor res = db.rawQuery("select * from " + NOTES_TABLE_NAME, null);
        ArrayList<DataSave> array_list = new ArrayList<>();

        if (res != null) {
            if (res.moveToFirst()) {
                do {
                    DataSave dataSave = new DataSave();
                    Descr descr = new Descr();
                    // The id column is read as text and parsed back to an int.
                    dataSave.setId(Integer.parseInt(res.getString(res.getColumnIndex(NOTES_COLUMN_ID))));
                    dataSave.setWord(res.getString(res.getColumnIndex(NOTES_COLUMN_NAME)));
                    descr.setDescription(res.getString(res.getColumnIndex(NOTES_COLUMN_MEANING)));
                    array_list.add(dataSave);
                } while (res.moveToNext());
            }
        }
        res.close();
        db.close();
        return array_list;
    }

    /**
     * Returns true when at least one row has exactly this word; the query stops after the first
     * match.
     */
    public boolean exists(String title) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {NOTES_COLUMN_NAME};
        String selection = NOTES_COLUMN_NAME + " =?";
        String[] selectionArgs = {title};
        String limit = "1";

        Cursor cursor = db.query(NOTES_TABLE_NAME, columns, selection, selectionArgs, null, null, null, limit);
        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }

    public String offlineList(String favorite) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Every matching row overwrites results, so with duplicate words the meaning of the last
        // row the cursor returns wins; no match returns null.
        Cursor res = db.rawQuery("select * from keyboardamharic where word=?", new String[]{String.valueOf(favorite)});
        String results = null;
        if (res != null) {
            if (res.moveToFirst()) {
                do {
                    results = res.getString(res.getColumnIndex(NOTES_COLUMN_MEANING));
                } while (res.moveToNext());
            }
        }

        res.close();
        db.close();
        return results;
    }

    /**
     * Returns every row whose word equals store, with id, word and meaning filled, or an empty
     * list when none match.
     */
    public ArrayList<DataSave> getFavorites(String store) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor res = db.rawQuery("select * from keyboardamharic where word=?", new String[]{String.valueOf(store)});
        ArrayList<DataSave> array_list = new ArrayList<>();

        if (res != null) {
            if (res.moveToFirst()) {
                do {
                    DataSave dataSave = new DataSave();
                    dataSave.setId(Integer.parseInt(res.getString(res.getColumnIndex(NOTES_COLUMN_ID))));
                    dataSave.setWord(res.getString(res.getColumnIndex(NOTES_COLUMN_NAME)));
                    dataSave.setDescription(res.getString(res.getColumnIndex(NOTES_COLUMN_MEANING)));
                    array_list.add(dataSave);
                } while (res.moveToNext());
            }
        }
        res.close();
        db.close();
        return array_list;
    }

}
