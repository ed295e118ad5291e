/*
 * Stores event type names in a one-column EventsType table inside the planurday.db SQLite file,
 * and lets callers seed a default name, add, rename, delete and list names. Each public operation
 * points the shared db field at a database through openWrite or openRead, runs one statement, then
 * closes it with close or dbClose, so the database is closed again after every call.
 */
package com.norvenia.planmyday.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EventTypeDB extends SQLiteOpenHelper {
	/**
	 * Set by openRead or openWrite and used by the next statement; it keeps its old value if
	 * opening fails.
	 */
	private SQLiteDatabase db;

	public EventTypeDB(Context context) {
		// Version 2, so a database file created with a lower version number goes through onUpgrade
		// when it is first opened.
		super(context, "planurday.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS EventsType("
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT, " + "eventName TEXT"
					+ " )");
		} catch (Exception e) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// Dropping the table discards every stored event type name.
			db.execSQL("DROP TABLE IF EXISTS EventsType");
		} catch (Exception e) {
		}
	}
	public void defaultEventType() {
		openWrite();
		try {
			ContentValues values = new ContentValues();
			// eventName has no uniqueness rule, so each call adds another "Personal" row.
			values.put("eventName", "Personal");
			db.insert("EventsType", "id", values);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		close();
	}

	public void addEventType(String EventType) {

		openWrite();
		try {
			ContentValues values = new ContentValues();
			values.put("eventName", EventType);
			db.insert("EventsType", "id", values);
		} catch (Exception e) {
		}
		
		Log.i("Insert",EventType);
		close();

	}

public void updateGroup(String newGroup, String oldGroup) {
		
		openWrite();
		ContentValues values = new ContentValues();
		values.put("eventName", newGroup);

		try{
			// Renames every row whose name equals oldGroup; if none match, nothing changes.
			db.update("EventsType", values, "eventName=?",
					new String[] { oldGroup });
		}catch (Exception e) {
			e.printStackTrace();
		}
		dbClose();
		
}

public boolean deleteGroup(String eventName) {
		boolean flag = false;
		openWrite();
		try {
			db.delete("EventsType", "eventName=?", new String[] { eventName });
			// Set whenever delete does not throw, so it is true even when no row had that name.
			flag = true;
		} catch (Exception e) {
		}
		dbClose();
		return flag;
}

	public List<String> readEventType() {
		openRead();

		Cursor cursor;
		List<String> eveName = new ArrayList<String>();
		try {
			cursor = db.rawQuery("SELECT eventName FROM EventsType", null);
			while (cursor.moveToNext()) {

				String eventName = cursor.getString(0);
				System.out.println("FROM EVENT : " + eventName);
				eveName.add(eventName);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed query yields a one-item list holding "Empty", while an empty table yields
			// an empty list.
			eveName.add("Empty");
		}

		close();
		return eveName;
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
