/*
 * Opens the SQLite file planurday.d, which keeps one Events table. Each row holds a name, hour and
 * minute texts, three data columns, two integer flags, a dateOld text and comments. Each public
 * method opens the database, runs one insert, update, delete or query, and closes it again through
 * destroy, with db holding the connection only for that call. The SQL work of each method runs
 * inside a try block: writes report errors as a false result or a stack trace, and reads fall back
 * to default values. Reads return rows as string arrays whose column order differs per method.
 */
package com.norvenia.planmyday.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBAdapter extends SQLiteOpenHelper {

	/**
	 * Raising this version makes onUpgrade drop and recreate the table, discarding all stored
	 * rows.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "planurday.d";
	private static final String TABLE_NAME = "Events";
	private static final String ID = "id";
	private static final String NAME = "name";
	private static final String HOURS = "hours";
	private static final String MINUTES = "minutes";
	private static final String DATA1 = "data1";
	private static final String DATA2 = "data2";
	private static final String DATA3 = "data3";
	private static final String FLAG = "flag";
	private static final String FLAG1 = "flag1";
	private static final String COMMENTS = "comments";
	private static final String DATEOLD = "dateOld";

	private Context context;
	/**
	 * Set by openRead or openWrite at the start of each method and closed by destroy at its end.
	 * If opening fails, it keeps its previous value, null or a closed connection, so the query
	 * inside try throws and the method falls back to its default.
	 */
	private SQLiteDatabase db;

	public DBAdapter(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		try {
			// flag and flag1 are the only INTEGER columns; every other column is TEXT, so hours
			// and minutes compare and sort as text.
			db.execSQL("CREATE TABLE IF NOT EXISTS Events(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT ,hours TEXT,minutes TEXT,data1 TEXT,data2 TEXT,data3 TEXT,flag INTEGER, flag1 INTEGER, dateOld TEXT, comments TEXT)");

		} catch (Exception e) {
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			db.execSQL("DROP TABLE IF EXISTS Events");
		} catch (Exception e) {
		}
		// Recreating after the drop leaves an empty table of the current layout.
		onCreate(db);
	}

	/**
	 * Deletes all events with the given name.
	 */
	public boolean deleteEvent(String eventName) {
		boolean res = false;
		openWrite();
		try {
			// Returns true even when no row has this name, since delete reports a count rather
			// than throwing.
			db.delete(TABLE_NAME, NAME + "=?", new String[] { eventName });
			res = true;
		} catch (Exception e) {
			/* Do nothing */
		}

		Log.i("DBAdapter:delete", eventName);
		destroy();

		return res;
	}

	/**
	 * Inserts one row with data1 and data3 empty; date fills dateOld and data2 fills data2.
	 * SQLiteDatabase.insert returns -1 instead of throwing on a failed insert, so true means only
	 * that insert was called.
	 */
	public boolean addSimpleEvent(String eventName, String hrs, String min,
			int flag, String comments, String date, int flag1, String data2) {
		boolean res = false;
		openWrite();
		try {
			ContentValues value = new ContentValues();
			value.put(NAME, eventName);
			value.put(HOURS, hrs);
			value.put(MINUTES, min);
			value.put(DATA1, "");
			value.put(DATA2, data2);
			value.put(DATA3, "");
			value.put(FLAG, flag);
			value.put(COMMENTS, comments);
			value.put(DATEOLD, date);
			value.put(FLAG1, flag1);
			// The ID column is passed as the null-column hack, which applies only to an empty
			// ContentValues, and value is never empty here.
			db.insert(TABLE_NAME, ID, value);
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.i("DBAdapter:insert", eventName);
		destroy();
		return res;
	}

	/**
	 * Same as addSimpleEvent, but data1 comes from the caller.
	 */
	public boolean addType1Event(String eventName, String hrs, String min,
			String data1, int flag, String comments, String date, int flag1,
			String data2) {
		boolean res = false;
		openWrite();
		try {
			ContentValues value = new ContentValues();
			value.put(NAME, eventName);
			value.put(HOURS, hrs);
			value.put(MINUTES, min);
			value.put(DATA1, data1);
			value.put(DATA2, data2);
			value.put(DATA3, "");
			value.put(FLAG, flag);
			value.put(COMMENTS, comments);
			value.put(DATEOLD, date);
			value.put(FLAG1, flag1);

			db.insert(TABLE_NAME, ID, value);
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.i("DBAdapter:insert", eventName);
		destroy();
		return res;
	}

	/**
	 * data4 is stored in the comments column; flag comes before data4 and flag1 comes last, unlike
	 * the order in the two methods above.
	 */
	public boolean addType2Event(String name, String hours, String minutes,
			String data1, String data2, String data3, int flag, String data4,
			String date, int flag1) {
		boolean res = false;
		openWrite();
		try {
			ContentValues value = new ContentValues();
			value.put(NAME, name);
			value.put(HOURS, hours);
			value.put(MINUTES, minutes);
			value.put(DATA1, data1);
			value.put(DATA2, data2);
			value.put(DATA3, data3);
			value.put(FLAG, flag);
			value.put(COMMENTS, data4);
			value.put(DATEOLD, date);
			value.put(FLAG1, flag1);
			db.insert(TABLE_NAME, ID, value);
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.i("DBAdapter:insert", name);
		destroy();
		return res;
	}

	/**
	 * This method gets a specific event detail from row.
	 */

	public String[] readEvent(String eventName) {
		openRead();
		String[] res = { "unknown", "00", "00", "", "0" };
		try {
			Cursor c = db.rawQuery("SELECT " + NAME + ", " + HOURS + ", "
					+ MINUTES + ", " + DATA1 + ", " + FLAG + " FROM "
					+ TABLE_NAME + " WHERE " + NAME + "=?",
					new String[] { eventName });
			// Only the first matching row is returned when several rows share the name; the result
			// is [name, hours, minutes, data1, flag].
			if (c.moveToNext()) {
				res = new String[] { c.getString(0), c.getString(1),
						c.getString(2), c.getString(3), c.getString(4) };
			}
			c.close();
		} catch (Exception e) {
			// The error default differs from the no-row default only in data1, "----" instead of
			// "".
			res = new String[] { "unknown", "00", "00", "----", "0" };
		}

		Log.i("DBAdapter:active", eventName);
		destroy();
		return res;
	}

	public String[] readEventByID(String ID1) {
		openRead();
		// Slots 5 and 6 stay null when no row has this id; only the catch branch fills them with
		// "".
		String[] res = new String[7];

		res[0] = "unknown";
		res[1] = "00";
		res[2] = "00";
		res[3] = "----";
		res[4] = "0";

		try {
			Cursor c = db.rawQuery("SELECT " + NAME + ", " + HOURS + ", "
					+ MINUTES + ", " + DATA1 + ", " + DATA2 + ", " + DATEOLD
					+ ", " + FLAG + " FROM " + TABLE_NAME + " WHERE " + ID
					+ "=?", new String[] { ID1 });
			// Slot order is [name, hours, minutes, data1, data2, dateOld, flag].
			if (c.moveToNext()) {
				res[0] = c.getString(0);
				res[1] = c.getString(1);
				res[2] = c.getString(2);
				res[3] = c.getString(3);
				res[4] = c.getString(4);
				res[5] = c.getString(5);
				res[6] = c.getString(6);

			}
			c.close();
		} catch (Exception e) {
			res[0] = "unknown";
			res[1] = "00";
			res[2] = "00";
			res[3] = "----";
			res[4] = "0";
			res[5] = "";
			res[6] = "";
		}

		Log.i("DBAdapter:Update", ID1);
		destroy();
		return res;
	}

	/**
	 * The argument is matched against the name column; each returned row is [id, data1, hours,
	 * minutes, data2, flag, dateOld].
	 */
	public String[][] readEventForToDoList(String eventId) {
		openRead();
		String[][] res;
		try {
			Cursor c = db.rawQuery("SELECT " + ID + ", " + DATA1 + ", "
					+ HOURS + ", " + MINUTES + ", " + DATA2 + "," + FLAG + ", "
					+ DATEOLD + " FROM " + TABLE_NAME + " WHERE " + NAME
					+ "=?", new String[] { eventId });

			// With zero rows this array still has one row, which the block below fills as the
			// single "Empty" row.
			res = new String[Math.max(c.getCount(), 1)][7];
			int i = 0;
			while (c.moveToNext()) {
				// Reading the id with getInt and converting it back gives its plain decimal text,
				// so 42 becomes "42".
				int id = c.getInt(0);
				res[i][0] = String.valueOf(id);
				res[i][1] = c.getString(1);
				res[i][2] = c.getString(2);
				res[i][3] = c.getString(3);
				res[i][4] = c.getString(4);
				res[i][5] = c.getString(5);
				res[i][6] = c.getString(6);
				i++;
			}
			if (i == 0) {
				res[0][0] = "0";
				res[0][1] = "Empty";
				res[0][2] = "00";
				res[0][3] = "00";
				res[0][4] = "----";
				res[0][5] = "0";
				res[0][6] = "YYYY-MM-DD";
			}
			c.close();
		} catch (Exception e) {

			// This is the same single "Empty" row as for zero matches, so callers treat a failed
			// query like a name with no rows.
			res = new String[1][7];

			res[0][0] = "0";
			res[0][1] = "Empty";
			res[0][2] = "00";
			res[0][3] = "00";
			res[0][4] = "----";
			res[0][5] = "0";
			res[0][6] = "YYYY-MM-DD";
		}

		Log.i("DBAdapter:active", eventId);
		destroy();
		return res;
	}

	/**
	 * Removes at most one row, matched by its primary key, whereas deleteEvent removes rows by
	 * name.
	 */
	public boolean deleteToDoEvent(int ID) {

		boolean res = false;
		openWrite();
		try {
			db.delete(TABLE_NAME, DBAdapter.ID + " =?",
					new String[] { Integer.toString(ID) });
			res = true;
		} catch (Exception e) {
			/* Do nothing */
		}
		destroy();

		Log.i("DBAdapter:delete", Integer.toString(ID));
		return res;
	}

	public void updateToDoEvent(int ID, int flag) {
		openWrite();
		ContentValues value = new ContentValues();
		value.put(FLAG, flag);
		try {
			db.update(TABLE_NAME, value, DBAdapter.ID + "=?",
					new String[] { Integer.toString(ID) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		destroy();
	}

	/**
	 * The title goes into data1 and the comments into data2, the columns that readEventForToDoList
	 * returns at positions 1 and 4.
	 */
	public void editToDoEvent(int ID, String hours, String minute, String name,
			String date, int flag, String comments) {
		openWrite();
		ContentValues cv = new ContentValues();
		cv.put(HOURS, hours);
		cv.put(MINUTES, minute);
		cv.put(DATA1, name);
		cv.put(DATA2, comments);
		cv.put(DATEOLD, date);
		cv.put(FLAG, flag);
		try {
			db.update(TABLE_NAME, cv, DBAdapter.ID + "=?",
					new String[] { Integer.toString(ID) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		destroy();
	}

	/**
	 * Changes the time and the flag of one row in a single update.
	 */
	public void updateEventTime(int ID, int newFlag, String hr, String min) {
		openWrite();
		ContentValues value = new ContentValues();

		value.put(HOURS, hr);
		value.put(MINUTES, min);
		value.put(FLAG, newFlag);

		try {
			db.update(TABLE_NAME, value, DBAdapter.ID + "=?",
					new String[] { Integer.toString(ID) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		destroy();
	}

	/**
	 * Touches only flag1, leaving flag, and so the active state, as it was.
	 */
	public void updateToDoFlag(int ID, int flag1) {
		openWrite();
		ContentValues value = new ContentValues();
		value.put(FLAG1, flag1);
		try {
			db.update(TABLE_NAME, value, DBAdapter.ID + "=?",
					new String[] { Integer.toString(ID) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		destroy();
	}

	public void updateAlarm(int ID, int flag1, int flag) {
		openWrite();
		ContentValues value = new ContentValues();
		value.put(FLAG1, flag1);
		value.put(FLAG, flag);
		try {
			db.update(TABLE_NAME, value, DBAdapter.ID + "=?",
					new String[] { Integer.toString(ID) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		destroy();
	}

	/**
	 * The date text is stored as given. readAllEvents and readAllEventsByDate compare it with the
	 * result of date(...), which is yyyy-MM-dd, so a date in another format will not match those
	 * queries.
	 */
	public void updateToDoDate(int ID, String date) {
		openWrite();
		ContentValues value = new ContentValues();
		value.put(DATEOLD, date);
		try {
			db.update(TABLE_NAME, value, DBAdapter.ID + "=?",
					new String[] { Integer.toString(ID) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		destroy();
	}

	/**
	 * Clears flag on every row with this name, which removes those rows from readActiveEvents; the
	 * result is false only when update throws.
	 */
	public boolean disableAllFlag(String eventName) {
		openWrite();
		ContentValues value = new ContentValues();
		value.put(FLAG, 0);
		boolean res = true;
		try {
			db.update(TABLE_NAME, value, NAME + "=?",
					new String[] { eventName });
		} catch (Exception e) {
			e.printStackTrace();
			res = false;
		}
		destroy();
		return res;
	}

	/**
	 * Reads all events whose flag is set.
	 */
	public List<String[]> readActiveEvents() {
		List<String[]> res = new ArrayList<String[]>();

		openRead();
		try {
			Cursor c = db.rawQuery("SELECT " + NAME + ", " + HOURS + ", "
					+ MINUTES + ", " + DATA1 + ", " + DATA2 + ", " + DATEOLD
					+ ", " + FLAG + ", " + ID + " FROM " + TABLE_NAME
					+ " WHERE " + FLAG + "=?", new String[] { "1" });
			while (c.moveToNext()) {
				String[] s = { c.getString(0), c.getString(1), c.getString(2),
						c.getString(3), c.getString(4), c.getString(5),
						c.getString(6), c.getString(7) };
				res.add(s);
			}
			c.close();
		} catch (Exception e) {

		}

		Log.i("DBAdapter:active", "All");
		destroy();

		return res;
	}

	/**
	 * Returns every row, active or not, as [id, name, hours, minutes, data1, data2, data3, flag];
	 * the id comes first here, whereas readActiveEvents puts it last.
	 */
	public List<String[]> readEvents() {
		List<String[]> res = new ArrayList<String[]>();
		openRead();
		try {
			Cursor c = db.rawQuery("SELECT " + ID + ", " + NAME + ", " + HOURS
					+ ", " + MINUTES + ", " + DATA1 + ", " + DATA2 + ", "
					+ DATA3 + ", " + FLAG + " FROM " + TABLE_NAME + " ", null);
			while (c.moveToNext()) {
				String[] s = { c.getString(0), c.getString(1), c.getString(2),
						c.getString(3), c.getString(4), c.getString(5),
						c.getString(6), c.getString(7) };
				res.add(s);
			}
			c.close();
		} catch (Exception e) {

		}

		Log.i("DBAdapter:active", "All");
		destroy();

		return res;
	}

	public String[][] readAllEvents() {
		openRead();
		String[][] result;
		// Today's date in the default time zone, formatted yyyy-MM-dd, is the same form that
		// date() returns, so the equality test below can hold.
		Date toDate = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateOld = dateFormat.format(toDate);

		try {
			// Picks rows with an empty dateOld plus rows dated today. Because hours and minutes
			// are TEXT, ORDER BY sorts them as strings: "09" comes before "10", but an unpadded
			// "9" would come after it.
			Cursor c = db
					.rawQuery(
							"SELECT "
									+ ID
									+ ", "
									+ NAME
									+ ", "
									+ HOURS
									+ ", "
									+ MINUTES
									+ ", "
									+ DATA1
									+ ", "
									+ DATA2
									+ ", "
									+ DATA3
									+ ", "
									+ FLAG
									+ ", "
									+ FLAG1
									+ ", "
									+ DATEOLD
									+ " FROM "
									+ TABLE_NAME
									+ " WHERE "
									+ DATEOLD
									+ " ='' OR "
									+ DATEOLD
									+ " = date('"
									+ dateOld
									+ "') ORDER BY "
									+ HOURS
									+ ", "
									+ MINUTES, null);

			// The array is sized from the cursor count, so no matches give an empty array.
			result = new String[c.getCount()][10];

			// [[id, name, hours, min, data1, data2, data3, flag, flag1, dateOld]]
			int i = 0;
			while (c.moveToNext()) {

				result[i][0] = c.getString(0);
				result[i][1] = c.getString(1);
				result[i][2] = c.getString(2);
				result[i][3] = c.getString(3);
				result[i][4] = c.getString(4);
				result[i][5] = c.getString(5);
				result[i][6] = c.getString(6);
				result[i][7] = c.getString(7);
				result[i][8] = c.getString(8);
				result[i][9] = c.getString(9);
				i++;
			}

			c.close();
		} catch (Exception e) {
			// On error the result is one row of ten empty strings, not an empty array.
			result = new String[1][10];

			result[0][0] = "";
			result[0][1] = "";
			result[0][2] = "";
			result[0][3] = "";
			result[0][4] = "";
			result[0][5] = "";
			result[0][6] = "";
			result[0][7] = "";
			result[0][8] = "";
			result[0][9] = "";
		}

		Log.i("DBAdapter:active", "All");
		destroy();

		return result;
	}

	public String[][] readAllEventsByDate(String date) {
		openRead();
		String[][] result;

		try {
			// Only rows whose name is exactly 'To Do Event' and whose dateOld equals date(?) are
			// returned. date() yields NULL for text it cannot read as a date, and a null argument
			// becomes the text "null" through String.valueOf, so in either case no row matches.
			Cursor c = db
					.rawQuery(
							"SELECT "
									+ ID
									+ ", "
									+ NAME
									+ ", "
									+ HOURS
									+ ", "
									+ MINUTES
									+ ", "
									+ DATA1
									+ ", "
									+ DATA2
									+ ", "
									+ DATA3
									+ ", "
									+ FLAG
									+ ", "
									+ FLAG1
									+ ", "
									+ DATEOLD
									+ " FROM "
									+ TABLE_NAME
									+ " WHERE "
									+ NAME
									+ " = 'To Do Event' AND "
									+ DATEOLD
									+ " = date(?) "
									+ "ORDER BY " + HOURS + ", " + MINUTES,
							new String[] { String.valueOf(date) });
			result = new String[c.getCount()][10];

			// [[id, name, hours, min, data1, data2, data3, flag, flag1, dateOld]]
			int i = 0;
			while (c.moveToNext()) {

				result[i][0] = c.getString(0);
				result[i][1] = c.getString(1);
				result[i][2] = c.getString(2);
				result[i][3] = c.getString(3);
				result[i][4] = c.getString(4);
				result[i][5] = c.getString(5);
				result[i][6] = c.getString(6);
				result[i][7] = c.getString(7);
				result[i][8] = c.getString(8);
				result[i][9] = c.getString(9);
				i++;
			}

			c.close();
		} catch (Exception e) {
			result = new String[1][10];

			result[0][0] = "";
			result[0][1] = "";
			result[0][2] = "";
			result[0][3] = "";
			result[0][4] = "";
			result[0][5] = "";
			result[0][6] = "";
			result[0][7] = "";
			result[0][8] = "";
			result[0][9] = "";
		}

		Log.i("DBAdapter:active", "All");
		destroy();

		return result;
	}

	/**
	 * On first use, getReadableDatabase may create or upgrade the file through onCreate or
	 * onUpgrade.
	 */
	private void openRead() {
		try {
			db = this.getReadableDatabase();
		} catch (Exception e) {
			/* DO Nothing */
		}
	}

	private void openWrite() {
		try {
			db = this.getWritableDatabase();
		} catch (Exception e) {
			/* DO Nothing */
		}
	}

	/**
	 * Closing after each method leaves no connection open between calls; a null db throws here and
	 * the exception is caught.
	 */
	private void destroy() {
		try {
			db.close();
		} catch (Exception e) { /* DO Nothing */
		}
	}
}
