/*
 * Schedules a repeating wake-up alarm that starts BellService once a minute, aligned to whole
 * minutes.
 */
package com.norvenia.planmyday.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Has BellService run at the start of every minute, since BellService matches alarms to the
 * minute and does not schedule itself.
 */
public class ReminderService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		long minute = 60 * 1000;
		// Rounds down to the current minute and adds one, so a call at 12:34:45 gives a first run
		// at 12:35:00.
		long next = (System.currentTimeMillis() / minute + 1) * minute;
		// The same request code and intent yield the same PendingIntent, so a restart replaces the
		// alarm rather than adding one.
		PendingIntent bell = PendingIntent.getService(this, 0, new Intent(this, BellService.class), 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next, minute, bell);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
