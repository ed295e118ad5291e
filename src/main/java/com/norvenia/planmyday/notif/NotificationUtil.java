/*
 * Builds a notification for an event name and status, shows it right away and returns it. A tap
 * opens the AllSchedule activity. Every call uses the same id, so a newer notification replaces
 * the older one instead of stacking.
 */
package com.norvenia.planmyday.notif;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.norvenia.planmyday.AllSchedule;
import com.norvenia.planmyday.R;

public class NotificationUtil {
	public static Notification getSimpleNotification(Context context,
			String EventName, String status) {
		// Get an instance of the NotificationManager service
		NotificationManager notifManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Instantiate the Notification
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.when = System.currentTimeMillis();

		// Set the light and dismissal flags
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The LED blinks white for 1500 ms on and 1500 ms off.
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// FLAG_NO_CLEAR keeps a clear-all action from dismissing it, while FLAG_AUTO_CANCEL still
		// removes it when the user taps it.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.ledARGB = Color.WHITE;
		notification.ledOnMS = 1500;
		notification.ledOffMS = 1500;

		Intent myAllSchedule = new Intent(context, AllSchedule.class);
		// Request code 0 and flags 0 mean every call gets the same PendingIntent for the same
		// AllSchedule intent.
		PendingIntent myPendingIntent = PendingIntent.getActivity(context, 0,
				myAllSchedule, 0);
		
		// Set the latest event information.
		notification.setLatestEventInfo(context, EventName, status,
				myPendingIntent);

		// Cancelling first removes any earlier notification with this id before the new one is
		// posted.
		notifManager.cancel(SIMPLE_NOTIFICATION_ID);
		notifManager.notify(SIMPLE_NOTIFICATION_ID, notification);

		return notification;
	}

	/**
	 * String.hashCode is defined by the language, so this id is the same on every run and every
	 * device.
	 */
	public static final int SIMPLE_NOTIFICATION_ID = "com.dialnet.planurday.notification.SIMPLE_NOTIFICATION_ID"
			.hashCode();
}
