/*
 * Restarts ReminderService on any received broadcast by stopping and then starting it. Any
 * exception from either call is ignored, so a failed start leaves the service stopped.
 */
package com.norvenia.planmyday.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ServiceStarter extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent i = new Intent(context,ReminderService.class);
			try
			{
				context.stopService(i);
				context.startService(i);
			} catch (Exception ex)
			{
			}
		}
	}
