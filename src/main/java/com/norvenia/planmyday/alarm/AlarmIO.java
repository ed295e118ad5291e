/*
 * Static helpers that store alarm rows through a fresh DBAdapter on each call and log the time and
 * whether flag is 1. The simple, type 1 and type 2 setters first delete every row with the event
 * name and then insert one, so that name ends with a single row. setType3Alarm inserts through
 * addType2Event without deleting, so repeated calls add rows. getAlarms reads back only rows whose
 * flag is 1.
 */
package com.norvenia.planmyday.alarm;

import android.content.Context;
import android.util.Log;

import com.norvenia.planmyday.db.DBAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmIO {

	public static void setSimpleAlarm(Context context, String eventName,
			String hours, String minutes, int flag, String dateOld,
			int flagType, String date) {
		DBAdapter adapter = new DBAdapter(context);
		adapter.deleteEvent(eventName);
		
		// The comments column is stored empty; dateOld goes to the dateOld column and date goes to
		// data2.
		adapter.addSimpleEvent(eventName, hours, minutes, flag, "",
				dateOld, flagType, date);

		Log.i("AlarmIO->setSimpleAlarm", hours + ":" + minutes + ", "
				+ (flag == 1));
	}

	public static void setType1Alarm(Context context, String eventName,
			String hours, String minutes, String data1, int flag,
			String dateOld, int flagType, String date) {
		DBAdapter adapter = new DBAdapter(context);
		adapter.deleteEvent(eventName);
		// As in setSimpleAlarm, date lands in data2, while data3 is stored empty.
		adapter.addType1Event(eventName, hours, minutes, data1, flag, "",
				dateOld, flagType, date);
		Log.i("AlarmIO->setType1Alarm", hours + ":" + minutes + ", "
				+ (flag == 1));
	}

	public static void setType2Alarm(Context context, String eventName,
			String hours, String minutes, String data1, String data2,
			String data3, int flag, String dateOld, int flagType) {
		DBAdapter adapter = new DBAdapter(context);
		adapter.deleteEvent(eventName);
		adapter.addType2Event(eventName, hours, minutes, data1, data2, data3,
				flag, "", dateOld, flagType);
		Log.i("AlarmIO->setType2Alarm", hours + ":" + minutes + ", "
				+ (flag == 1));
	}

	public static void setType3Alarm(Context context, String eventName,
			String hours, String minutes, String data1, String data2,
			String data3, int flag, String dateOld, int flagType) {
		DBAdapter adapter = new DBAdapter(context);
		adapter.addType2Event(eventName, hours, minutes, data1, data2, data3,
				flag, "", dateOld, flagType);
		Log.i("AlarmIO->setType3Alarm", hours + ":" + minutes + ", "
				+ (flag == 1));
	}

	/**
	 * Keys are row ids, so every active row is kept, also several of one name.
	 */
	public static Map<String, String[]> getAlarms(Context context) {
		Map<String, String[]> res = new HashMap<String, String[]>();
		DBAdapter adapter = new DBAdapter(context);
		List<String[]> events = adapter.readActiveEvents();
		for (String[] s : events) {
			// id - [name, hours, minutes, data1, data2, dateOld, flag, id]
			res.put(s[7], s);
		}
		return res;
	}
}
