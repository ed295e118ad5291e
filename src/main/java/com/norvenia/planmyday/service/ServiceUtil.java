/*
 * Checks whether ReminderService is running by scanning the running-service list for its class
 * name, and starts the service only when it is absent.
 */
package com.norvenia.planmyday.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class ServiceUtil 
{
	public static boolean isServiceRunning(Context ctx, String serviceName)
	{
		ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for the full list. Names are compared as fully qualified class
		// names, so serviceName must include the package.
		List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo service : runningServices) 
		{
			String name = service.service.getClassName();
			if (name.equals(serviceName)) 
			{
				return true;
			}
		}
		return false;
    }
 
    public static void initService(Context ctx) 
    {
		if (isServiceRunning(ctx, ReminderService.class.getName()) == false) 
		{
		    Intent i = new Intent(ctx, ReminderService.class);
		    ctx.startService(i);
		} 
		else 
		{
		    Log.i("ServiceUtil", "Service Already Running.");
		}
    }
}
