/*
 * Keeps pairs of start and end time strings as rows of a records table in its own SQLite file,
 * planurday.rec. insertRow, deleteRow and readRow each open the shared db field, run one statement
 * and close the database again before returning.
 */
package com.norvenia.planmyday.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordsDB extends SQLiteOpenHelper {
	private SQLiteDatabase db;

	public RecordsDB(Context context) {
		// Version 2, so a database file created with a lower version number passes through
		// onUpgrade when it is opened.
		super(context, "planurday.rec", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS records("
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "startTime TEXT, " + "endTime TEXT" + " )");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// Dropping the table removes every stored record.
			db.execSQL("DROP TABLE IF EXISTS records");
		} catch (Exception e) {
		}
	}

	public void insertRow(String startTime, String endTime) {
		openWrite();
		try {
			ContentValues values = new ContentValues();
			values.put("startTime", startTime);
			values.put("endTime", endTime);
			db.insert("records", "id", values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		close();
	}

	public void deleteRow(String id) {
		openRead();
		try {
			// The id string is bound as a parameter and compared with the integer primary key; if
			// no row has that id, nothing is deleted.
			db.delete("records", "id=?", new String[] { id });
		} catch (Exception e) {
		}
		dbClose();
	}

	public String[][] readRow() {
		openRead();
		Cursor cursor;
		// Stays null if the query throws, so callers get null rather than an empty array.
		String data[][] = null;
		try {
			cursor = db.rawQuery("SELECT * FROM records", null);
			// One row per record, with columns in table order: id, startTime, endTime.
			data = new String[cursor.getCount()][3];
			int i = 0;
			while (cursor.moveToNext()) {
				data[i][0] = cursor.getString(0);
				data[i][1] = cursor.getString(1);
				data[i][2] = cursor.getString(2);
				i++;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		dbClose();
		return data;
	}

	public void openRead() {
		try {
			db = this.getReadableDatabase();
		} catch (Exception e) {

		}

	}

	public void openWrite() {
		try {
			db = this.getWritableDatabase();
		} catch (Exception e) {

		}

	}

	public void dbClose() {
		try {
			db.close();
		} catch (Exception e) {

		}
	}

}
