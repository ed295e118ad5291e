/*
 * Rings for one event: the intent's extras fill the screen, stored settings pick volume, melody,
 * vibration and ringing time, and a notification is posted. All ringing ends through stopRinging,
 * which is reached from the silence timer, either button or onDestroy, so it must allow repeated
 * calls. Snooze keeps the event's first time in settings and moves the event on; Stop puts that
 * kept time back.
 */
package com.norvenia.planmyday;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.norvenia.planmyday.db.DBAdapter;
import com.norvenia.planmyday.db.ReportDB;
import com.norvenia.planmyday.db.SharedPref;
import com.norvenia.planmyday.notif.NotificationUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The screen BellService opens at an event's time: it rings the chosen melody until Snooze, Stop
 * or the silence time, and posts a notification that opens My Schedules.
 */
public class Alarm extends Activity {
	private MediaPlayer mPlayer;
	private Vibrator vibrator;
	private Handler handler = new Handler();
	/**
	 * Posted once in onCreate and removed in stopRinging, so it cannot fire after the screen has
	 * stopped ringing some other way.
	 */
	private Runnable silence = new Runnable() {
		public void run() {
			stopRinging();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm);
		Intent intent = getIntent();
		final String id = intent.getStringExtra("id");
		final String hour = intent.getStringExtra("hour");
		final String minute = intent.getStringExtra("minute");
		final String caption = intent.getStringExtra("caption");
		final String msg = intent.getStringExtra("msg");
		((TextView) findViewById(R.id.alarm_textView)).setText(hour + ":" + minute);
		((TextView) findViewById(R.id.alarm_caption)).setText(caption);
		((TextView) findViewById(R.id.alarm_desc)).setText(msg);

		final SharedPref pref = new SharedPref(this);
		// The defaults are those Settings shows: Alarm Beep, volume 7, one minute of ringing.
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, number(pref.getData("ringVolume"), 7), 0);
		// The melody setting holds a raw resource id as text.
		mPlayer = MediaPlayer.create(this, number(pref.getData("melody"), R.raw.alarmclassic));
		mPlayer.setLooping(true);
		mPlayer.start();
		if (pref.getData("vibrate").equals("true")) {
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Buzz one second, pause one second; repeat index 0 loops the pattern until cancel.
			vibrator.vibrate(new long[] { 0, 1000, 1000 }, 0);
		}
		// Minutes to milliseconds: a silenceTime of 2 gives 120000 ms.
		handler.postDelayed(silence, number(pref.getData("silenceTime"), 1) * 60 * 1000L);
		NotificationUtil.getSimpleNotification(this, caption, msg);

		findViewById(R.id.alarm_buttonSnooze).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				stopRinging();
				// The stored time is kept in the form AllSchedule reads back when the event is
				// switched off; the event itself moves on by the snooze time.
				pref.setData("snoozeID" + id, id + "#" + hour + "#" + minute);
				Calendar calendar = Calendar.getInstance();
				// Counted from now, not from the event's time: at 23:58 a 5-minute snooze rolls
				// over the day and stores 00 and 03.
				calendar.add(Calendar.MINUTE, number(pref.getData("snoozeTime"), 5));
				new DBAdapter(Alarm.this).updateEventTime(Integer.parseInt(id), 1,
						String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)),
						String.format("%02d", calendar.get(Calendar.MINUTE)));
				finish();
			}
		});

		findViewById(R.id.alarm_buttonStop).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				stopRinging();
				DBAdapter db = new DBAdapter(Alarm.this);
				String snooze = pref.getData("snoozeID" + id);
				// Only a snoozed alarm has a kept time; clearing the key stops a later Stop from
				// restoring it again.
				if (!snooze.equals("")) {
					String d[] = snooze.split("#");
					db.updateEventTime(Integer.parseInt(d[0]), 1, d[1], d[2]);
					pref.setData("snoozeID" + id, "");
				}
				// With task completion on, Stop remarks the event as done on time.
				if (pref.getData("taskComp").equals("true")) {
					String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					new ReportDB(Alarm.this).insertReportRow(caption, hour, minute, msg, 1, date, "0");
					db.updateToDoFlag(Integer.parseInt(id), 1);
				}
				finish();
			}
		});
	}

	/**
	 * An unset setting reads as "" and takes the default; any other text must be a whole number,
	 * or parseInt throws NumberFormatException.
	 */
	private static int number(String stored, int byDefault) {
		return stored.equals("") ? byDefault : Integer.parseInt(stored);
	}

	private void stopRinging() {
		handler.removeCallbacks(silence);
		// Set to null after release, so the second and later calls skip the player.
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
		if (vibrator != null) {
			vibrator.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		// Ends the ringing when the screen goes away without a button tap.
		stopRinging();
		super.onDestroy();
	}
}
