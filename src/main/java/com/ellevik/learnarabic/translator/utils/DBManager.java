/*
 * Installs a prebuilt SQLite file from the app's assets as the local database and runs lookups on
 * its ContentTable. Call createDataBase first, then open, which sets the db field that every query
 * reads; a query made before open fails on a null db. The helper's onCreate and onUpgrade are
 * empty, so the schema comes only from the copied file.
 */
package com.ellevik.learnarabic.translator.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBManager {
	private static final String DATABASE_NAME = "ArbiSeekhenDB.sqlite";
	public static final int DATABASE_VERSION = 1;
	public static final String TABLE_NAME = "ContentTable";
	public static final String CATEGORY = "Category";
	public static final String SUB_CATEGORY = "SubCategory";
	public static final String ARABIC = "Arabic";
	public static final String HINDI = "Hindi";
	public static final String URDU = "Urdu";
	public static final String ENGLISH = "English";
	public static final String INDEX = "_ID";
	private DatabaseHelper DBHelper;
	private final Context context;
	private SQLiteDatabase db;

	public DBManager(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		// creating a new database
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		// upgrading database
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

	public DBManager open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	/**
	 * Copies when the file is missing or when the stored version is not above DATABASE_VERSION,
	 * then stores DATABASE_VERSION + 1. Example: the first run copies and stores 2; later runs
	 * find 2 > 1 and skip the copy; raising DATABASE_VERSION to 2 makes 2 <= 2 true, so the asset
	 * is copied once more and 3 is stored.
	 */
	public void createDataBase() throws IOException {
		SharedPref sharedPref = new SharedPref(context);
		boolean dbexist = checkDataBase();
		int dbVersion = sharedPref.getDbVersion();
		if (dbexist) {
			if (dbVersion <= DATABASE_VERSION) {
				copyDataBase();
				sharedPref.setDbVersion(DATABASE_VERSION + 1);

			} else {
				if (DATABASE_VERSION > dbVersion) {

					sharedPref.setDbVersion(DATABASE_VERSION + 1);

				}
			}
		} else {
			// Has the helper create the database file, and with it the databases directory, so the
			// copy below has a path to write to.
			DBHelper.getReadableDatabase();
			DBHelper.close();
			try {
				copyDataBase();
				sharedPref.setDbVersion(DATABASE_VERSION + 1);

			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	// checking database

	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;
		try {
			// Opening read-only throws SQLiteException when no file is at the path, which leaves
			// checkDB null and makes the method return false.
			String mypath = context.getDatabasePath(DATABASE_NAME).getPath();
			checkDB = SQLiteDatabase.openDatabase(mypath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {
			// database doesn't exist yet.
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;

	}

	// Copying database from the assets folder in the project

	public void copyDataBase() throws IOException {

		String outFileName = context.getDatabasePath(DATABASE_NAME).getPath();

		InputStream myInput = context.getAssets().open(DATABASE_NAME);
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public Cursor getDataCategory(String subCategory) {
		String query = "SELECT * from " + TABLE_NAME + " where "
				+ SUB_CATEGORY + " = ?";
		// String.valueOf turns a null argument into the text "null", so a null subCategory matches
		// only rows that hold that literal text.
		return db.rawQuery(query, new String[] { String.valueOf(subCategory) });
	}

	public Cursor getDictionaryData(String english) {
		String query = "SELECT * from " + TABLE_NAME + " where " + ENGLISH
				+ " = ? COLLATE NOCASE";
		return db.rawQuery(query, new String[] { String.valueOf(english) });
	}

	public Cursor check() {
		// Returns one random row, or an empty cursor when the table is empty.
		String query = "SELECT * FROM "+ TABLE_NAME +" ORDER BY RANDOM() LIMIT 1";
		return db.rawQuery(query, null);
	}
}
