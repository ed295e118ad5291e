/*
 * Each intent loads the stored alarm table and opens the Alarm activity for every entry whose hour
 * and minute equal the current clock time, with extras built from that entry. Alarm rows are
 * string arrays read from AlarmIO. The first element picks a branch that decides the caption and
 * message, while id, hour and minute are passed through unchanged. A stored taskSetting other than
 * enable suppresses every launch, though matching still runs and is logged. Only the minute is
 * compared, so an alarm rings only if an intent is handled during that exact minute.
 */
package com.norvenia.planmyday.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.norvenia.planmyday.Alarm;
import com.norvenia.planmyday.alarm.AlarmIO;
import com.norvenia.planmyday.db.SharedPref;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class BellService extends  IntentService
{
    /**
     * IntentService uses the name passed to super to label its worker thread, and intents are
     * handled there one at a time.
     */
    public BellService()
	{
    	super("com.dialnet.planurday.service.BellService");
	}
	@Override
	protected void onHandleIntent(Intent intent)
	{
			// Each call reloads alarms and the setting from storage, so edits made between intents
			// take effect on the next one.
			Log.i("BellService", "BellService");
    		Map<String, String[]> map = AlarmIO.getAlarms(getBaseContext()); 
    		// Wrapping the entries as unmodifiable makes the loop read-only over the loaded map.
    		Set<Entry<String, String[]>> st = Collections.unmodifiableSet(map.entrySet());

    		// The clock is read once before the loop, so every entry is compared against the same
    		// hour and minute in the default time zone. HOUR_OF_DAY runs from 0 to 23.
    		Calendar c = Calendar.getInstance();
    		int HOUR_OF_DAY = c.get(Calendar.HOUR_OF_DAY);
    		int MINUTE = c.get(Calendar.MINUTE);
    		SharedPref sp=new SharedPref(getApplicationContext());
    		String settingTask=sp.getData("taskSetting");
			// A missing or empty setting counts as enable; any other stored value keeps matching
			// alarms from opening the screen.
			if(settingTask==null||settingTask.equals("")){settingTask="enable";}
    		for (Entry<String, String[]> entry : st)
			{ 

				String s = entry.getKey();
				String arr[] = entry.getValue();
	
				System.out.println("Event:" + s);
	
				// Row layout is index 0 type, 1 hour, 2 minute, 3 message, 4 caption, 5 date for
				// to-do entries, and 7 id. A non-numeric hour or minute throws
				// NumberFormatException, which ends this intent and skips the entries not yet
				// visited.
				int hrs = Integer.parseInt(arr[1]);
				int min = Integer.parseInt(arr[2]);
				String msg = arr[3];
				
				// For example, stored hour 7 and minute 5 (or 07 and 05, which parse the same)
				// match only while the clock reads 07:05. The clock reading 19:05 does not match,
				// because hours are compared on the 24-hour scale.
				if (HOUR_OF_DAY == hrs && MINUTE == min) 				{
					Log.i("Alarm for ", s);
					// Types are matched by exact, case-sensitive string, and a type that no branch
					// names is skipped silently.
					if (arr[0].equals("Wake Up") || arr[0].equals("Sleep")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						// Starting an activity from a service context requires
						// FLAG_ACTIVITY_NEW_TASK; without it the platform throws instead of
						// opening the screen.
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Wake-up and sleep alarms send an empty message and show the stored
						// caption as it is.
						at.putExtra("msg", "");
						at.putExtra("caption",arr[4] );
						at.putExtra("id", arr[7]);
						at.putExtra("hour",arr[1] );
						at.putExtra("minute", arr[2]);
						// The setting check wraps only the launch, so the intent is still built
						// and the match logged even when alarms are disabled.
						if(settingTask.equals("enable")){getApplication().startActivity(at);}					
					} 
					else if (arr[0].equals("Work Out")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						// Workout captions are upper-cased, and the message and caption come from
						// indexes 3 and 4.
						at.putExtra("caption", arr[4].toUpperCase());
						at.putExtra("id", arr[7]);
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}
					else if (arr[0].equals("Ready for Work")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						at.putExtra("caption", arr[4]);
						at.putExtra("id", arr[7]);
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}
					else if (arr[0].equals("readyforworkdress")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						// This type and the three meal types below use fixed captions instead of
						// the stored one.
						at.putExtra("caption", "Dress");
						at.putExtra("id", arr[7]);
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}
					else if (arr[0].equals("Time to Leave")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						at.putExtra("caption", arr[4]);
						at.putExtra("id", arr[7]);
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}
					else if (arr[0].equals("Breakfast")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						at.putExtra("caption", "Breakfast Time");
						at.putExtra("id", arr[7]);
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}
					else if (arr[0].equals("Lunch")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						at.putExtra("caption", "Lunch Time");
						at.putExtra("id", arr[7]);
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}
					else if (arr[0].equals("Dinner")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						at.putExtra("caption", "Dinner Time");
						at.putExtra("id", arr[7]);
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}

					else if (arr[0].equals("Lecture")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						// Lecture and the category types that follow it show the type string
						// itself as the caption.
						at.putExtra("caption", arr[0]);
						at.putExtra("id", arr[7]);
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}

					else if (arr[0].equals("Coaching")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						at.putExtra("caption", arr[0]);
						at.putExtra("id", arr[7]);
						
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}
					else if (arr[0].equals("Masti")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						at.putExtra("caption", arr[0]);
						at.putExtra("id", arr[7]);
						
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}
					else if (arr[0].equals("Frnds")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						at.putExtra("caption", arr[0]);
						at.putExtra("id", arr[7]);
						
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}
					else if (arr[0].equals("To Do Event")) 
					{
						// The date is formatted in the default time zone, so index 5 must use the
						// same zero-padded year-month-day pattern to match. A to-do whose date
						// differs is ignored even when its hour and minute match.
						Date date = new Date();
						SimpleDateFormat sdf11=new SimpleDateFormat("yyyy-MM-dd");
						String formatedDate = sdf11.format(date);
						// To-do events only ring on their own date
						if(arr[5].equals(formatedDate))
						{
							Intent at = new Intent(getBaseContext(), Alarm.class);
							at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							at.putExtra("msg", msg);
							at.putExtra("caption", arr[4]);
							at.putExtra("id", arr[7]);
							
							at.putExtra("hour", arr[1]);
							at.putExtra("minute", arr[2]);
							
							if(settingTask.equals("enable")){getApplication().startActivity(at);}
						}
					}
					else if (arr[0].equals("Meeting")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						at.putExtra("caption", arr[0]);
						at.putExtra("id", arr[7]);
						
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}
					else if (arr[0].equals("Project")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						at.putExtra("caption", arr[0]);
						at.putExtra("id", arr[7]);
						
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}
					else if (arr[0].equals("Report")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						at.putExtra("caption", arr[0]);
						at.putExtra("id", arr[7]);
						
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}
					else if (arr[0].equals("E.T.C.")) 
					{
						Intent at = new Intent(getBaseContext(), Alarm.class);
						at.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						at.putExtra("msg", msg);
						at.putExtra("caption", arr[0]);
						at.putExtra("id", arr[7]);
						
						at.putExtra("hour", arr[1]);
						at.putExtra("minute", arr[2]);
						if(settingTask.equals("enable")){getApplication().startActivity(at);}
					}
			}
		}
	}
}
