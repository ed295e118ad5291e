/*
 * Reads an event's extras and passes them to one AlarmIO setter. The order of the checks matters:
 * a To Do Event name wins whatever extras are present, then a missing data1 picks the simple
 * alarm, then a missing data3 picks type 1, and anything else takes type 2.
 */
package com.norvenia.planmyday.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stores each event that a page or dialog sends with the MAIN_RECEIVER action. The extras that a
 * sender leaves out pick the AlarmIO setter; data2, the caption, comes as text or CharSequence.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String name = intent.getStringExtra("name");
		String hours = intent.getStringExtra("hours");
		String minutes = intent.getStringExtra("minutes");
		String data1 = intent.getStringExtra("data1");
		// Works for String and CharSequence extras alike; a missing data2 becomes the text "null".
		String data2 = String.valueOf(intent.getCharSequenceExtra("data2"));
		String data3 = intent.getStringExtra("data3");
		int flag = intent.getIntExtra("flag", 0);
		String date = intent.getStringExtra("date");
		int flag1 = intent.getIntExtra("flag1", 0);

		if (name.equals("To Do Event"))
			AlarmIO.setType3Alarm(context, name, hours, minutes, data1, data2, data3, flag, date, flag1);
		else if (data1 == null)
			AlarmIO.setSimpleAlarm(context, name, hours, minutes, flag, date, flag1, data2);
		else if (data3 == null)
			AlarmIO.setType1Alarm(context, name, hours, minutes, data1, flag, date, flag1, data2);
		else
			AlarmIO.setType2Alarm(context, name, hours, minutes, data1, data2, data3, flag, date, flag1);
	}
}
