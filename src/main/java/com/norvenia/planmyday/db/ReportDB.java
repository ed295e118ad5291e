/*
 * Logs report rows (name, hours, minutes, description, flag, date) in the EventsReports table of
 * planurday.r and answers the reporting queries: every row in sorted order, the set of dates, rows
 * in a date range with a given flag, and a total against a flag-1 count. insertReportRow either
 * inserts a new row or only changes the flag of existing rows with the same name, chosen by the
 * status value. Each method opens the shared db field, runs its statements and closes the database
 * before returning.
 */
package com.norvenia.planmyday.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class ReportDB extends SQLiteOpenHelper {
	private SQLiteDatabase db;

	public ReportDB(Context context) {
		super(context, "planurday.r", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS EventsReports("
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT," + "name TEXT ,"
					+ "hours TEXT," + "minutes TEXT," + "des TEXT,"
					+ "flag INTEGER," + "date1 TEXT" + ")");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// Dropping the table discards all report history.
			db.execSQL("DROP TABLE IF EXISTS EventsReports");
		} catch (Exception e) {
		}

	}

	public void insertReportRow(String evname, String hours, String minutes,
			String descript, int flag, String date, String status) {

		openWrite();
		// status must parse as an integer; a non-numeric value throws NumberFormatException
		// outside any try block, so the call aborts before any write. For example, status "3" only
		// updates the flag, while "0" inserts a full row.
		if (Integer.parseInt(status) == 1 || Integer.parseInt(status) == 2
				|| Integer.parseInt(status) == 3
				|| Integer.parseInt(status) == 4) {

			ContentValues values = new ContentValues();
			values.put("flag", flag);
			try {
				// Updates the flag of every row whose name equals evname, so repeated entries for
				// one event all change together.
				db.update("EventsReports", values, "name=?",
						new String[] { evname });

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		else {
			try {
				ContentValues values = new ContentValues();
				values.put("name", evname);
				values.put("hours", hours);
				values.put("minutes", minutes);
				values.put("des", descript);
				values.put("flag", flag);
				values.put("date1", date);
				db.insert("EventsReports", "id", values);
				Log.i("Report:","Inserted One Report.");

			} catch (Exception e) {
			}
			
		}

		
		close();

	}

	public String[][] readAll() {
		openRead();

		Cursor cursor;
		String report[][];
		try {
			// hours, minutes and date1 are TEXT, so they sort character by character: an hours
			// value of "10" comes before "9".
			cursor = db.rawQuery("SELECT * FROM EventsReports ORDER BY date1, hours, minutes", null);
			report = new String[cursor.getCount()][7]; // id,name, hours,
														// minutes,des,flag,date
			int i = 0;
			while (cursor.moveToNext()) {

				report[i][0] = cursor.getString(0);
				report[i][1] = cursor.getString(1);
				report[i][2] = cursor.getString(2);
				report[i][3] = cursor.getString(3);
				report[i][4] = cursor.getString(4);
				report[i][5] = cursor.getString(5);
				report[i][6] = cursor.getString(6);
				i++;
			}
			cursor.close();
			close();
			return report;
		} catch (Exception e) {
			// On failure the caller gets a single row whose first cell is "" and whose other cells
			// are null, which marks the error.
			report = new String[1][7];
			report[0][0] = "";
			e.printStackTrace();
		}

		close();
		return report;
	}

	public Set<String> readDate() {
		openRead();

		Cursor cursor;
		// A HashSet removes duplicate dates and does not keep the ORDER BY sequence.
		Set<String> date = new HashSet<String>();
		try {
			cursor = db.rawQuery("SELECT date1 FROM EventsReports ORDER BY date1", null);
			while (cursor.moveToNext()) {

				String d = cursor.getString(0);
				date.add(d);
			}
			// "NA" stands in for an empty table, so callers always get at least one entry.
			if (cursor.getCount() == 0) 
				date.add("NA");
			
			cursor.close();
			close();
			return date;
		} catch (Exception e) {

			e.printStackTrace();
			date.add("NA");
		}

		close();
		return date;
	}

	public String[][] getReport(String date1, String date2, String flag) {
		openRead();

		Cursor cursor;
		String report[][];
		// BETWEEN includes both ends and compares date1 as text. For example, dates "2" through
		// "5" would not include "10" as a number range would.
		String q = "SELECT * FROM EventsReports WHERE date1 BETWEEN ? AND ? AND flag = ?";
		try {
			cursor = db.rawQuery(q, new String[] { String.valueOf(date1),
					String.valueOf(date2), String.valueOf(flag) });
			report = new String[cursor.getCount()][7];
			int i = 0;
			while (cursor.moveToNext()) {

				report[i][0] = cursor.getString(0);
				report[i][1] = cursor.getString(1);
				report[i][2] = cursor.getString(2);
				report[i][3] = cursor.getString(3);
				report[i][4] = cursor.getString(4);
				report[i][5] = cursor.getString(5);
				report[i][6] = cursor.getString(6);
				i++;
			}
			cursor.close();
			close();
			return report;
		} catch (Exception e) {
			report = new String[1][7];
			report[0][0] = "";
			e.printStackTrace();
		}

		close();
		return report;
	}

	public Integer[][] getStatus() {
		openRead();

		Cursor cursor;
		Integer stat[][];
		String q;
		try {
			q = "SELECT * FROM EventsReports ";
			cursor = db.rawQuery(q, null);
			// stat[0][0] holds the total row count and stat[0][1] the count of rows with flag 1;
			// both are 0 if either query throws.
			stat = new Integer[1][2];
			stat[0][0] = cursor.getCount();
			cursor.close();

			q = "SELECT * FROM EventsReports WHERE flag = 1";
			cursor = db.rawQuery(q, null);
			stat[0][1] = cursor.getCount();

			cursor.close();
			close();
		} catch (Exception e) {
			stat = new Integer[1][2];
			stat[0][0] = 0;
			stat[0][1] = 0;
			e.printStackTrace();
			close();
		}

		return stat;
	}

	public void openRead() {
		try {
			// If opening fails, db keeps whatever database it last held.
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
