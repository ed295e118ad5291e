/*
 * Robolectric tests of the alarm path: Select starting ReminderService, that service's
 * minute-aligned schedule for BellService, BellService choosing which events ring this minute, and
 * the Alarm screen's ringing, silencing, Snooze and Stop. Events are stored with AlarmIO, and
 * results are read back through DBAdapter, ReportDB, SharedPref and the Robolectric shadows.
 */
package com.norvenia.planmyday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.norvenia.planmyday.alarm.AlarmIO;
import com.norvenia.planmyday.db.DBAdapter;
import com.norvenia.planmyday.db.ReportDB;
import com.norvenia.planmyday.db.SharedPref;
import com.norvenia.planmyday.service.BellService;
import com.norvenia.planmyday.service.ReminderService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
  private final Application context = RuntimeEnvironment.getApplication();
  private final SharedPref pref = new SharedPref(context);

  @Before
  public void tones() {
    // Long enough that the looping tone does not wrap while a test waits.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
  }

  /**
   * Pads to two digits, the form in which events store hours and minutes.
   */
  static String two(int value) {
    return String.format("%02d", value);
  }

  @Test
  public void selectStartsTheServiceThatRunsBellServiceEveryMinute() {
    Ui.open(Select.class);
    assertEquals(ReminderService.class, Ui.classOf(shadowOf(context).getNextStartedService()));
    Robolectric.buildService(ReminderService.class).create().startCommand(0, 1);
    ShadowAlarmManager.ScheduledAlarm alarm =
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
    assertEquals(60000, alarm.interval);
    // The first run falls on a whole minute, at most one minute ahead.
    assertEquals(0, alarm.triggerAtTime % 60000);
    long wait = alarm.triggerAtTime - System.currentTimeMillis();
    assertTrue(wait > 0 && wait <= 60000);
    assertTrue(shadowOf(alarm.operation).isServiceIntent());
    assertEquals(BellService.class, Ui.classOf(shadowOf(alarm.operation).getSavedIntent()));

    // Boot completion must start ReminderService again, since scheduled alarms do not survive a
    // reboot.
    context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    Ui.idle();
    assertEquals(ReminderService.class, Ui.classOf(shadowOf(context).getNextStartedService()));
  }

  /** Runs BellService once and returns the Alarm screens it opened. */
  private List<Intent> ring() {
    // One handleIntent call is one minute's check; every screen it starts is drained from the
    // started-activity queue, so each call sees only its own.
    Robolectric.buildIntentService(BellService.class, new Intent()).create().handleIntent();
    List<Intent> opened = new ArrayList<>();
    for (Intent next; (next = shadowOf(context).getNextStartedActivity()) != null; ) {
      assertEquals(Alarm.class, Ui.classOf(next));
      opened.add(next);
    }
    return opened;
  }

  @Test
  public void bellServiceOpensAlarmForEventsOfThisMinute() throws InterruptedException {
    if (Calendar.getInstance().get(Calendar.SECOND) > 50) {
      Thread.sleep(11000); // so that the minute does not turn while the test runs
    }
    Calendar now = Calendar.getInstance();
    String hour = two(now.get(Calendar.HOUR_OF_DAY));
    String minute = two(now.get(Calendar.MINUTE));
    AlarmIO.setSimpleAlarm(context, "Wake Up", hour, minute, 1, "", 0, "Rise");
    // One hour later, wrapping 23 to 00, so this event must not ring now.
    AlarmIO.setType1Alarm(context, "Work Out", two((now.get(Calendar.HOUR_OF_DAY) + 1) % 24), minute, "", 1, "", 0, "Run");
    List<Intent> opened = ring();
    assertEquals(1, opened.size());
    Intent alarm = opened.get(0);
    assertEquals("Rise", alarm.getStringExtra("caption"));
    assertEquals("", alarm.getStringExtra("msg"));
    assertEquals(hour, alarm.getStringExtra("hour"));
    assertEquals(minute, alarm.getStringExtra("minute"));
    assertEquals(new DBAdapter(context).readEventByID(alarm.getStringExtra("id"))[0], "Wake Up");

    // Work Out moves to this minute, Wake Up is switched off, and three tasks are added at the
    // same time, two today and one tomorrow; only today's tasks and Work Out should ring.
    AlarmIO.setType1Alarm(context, "Work Out", hour, minute, "", 1, "", 0, "Run");
    new DBAdapter(context).disableAllFlag("Wake Up");
    String today = TodoTest.iso(TodoTest.day(0));
    AlarmIO.setType3Alarm(context, "To Do Event", hour, minute, "Call mum", "Personal", "", 1, today, 0);
    AlarmIO.setType3Alarm(context, "To Do Event", hour, minute, "Pay rent", "Official", "", 1, today, 0);
    AlarmIO.setType3Alarm(context, "To Do Event", hour, minute, "Later", "Official", "", 1, TodoTest.iso(TodoTest.day(1)), 0);
    List<String> messages = new ArrayList<>();
    for (Intent each : ring()) {
      // A task rings with its group as caption and its description as message; sorting removes any
      // dependence on the order in which the screens open.
      messages.add(each.getStringExtra("caption") + "/" + each.getStringExtra("msg"));
    }
    messages.sort(null);
    // Work Out's caption Run comes out upper-cased, with an empty message.
    assertEquals(List.of("Official/Pay rent", "Personal/Call mum", "RUN/"), messages);

    // With alarms disabled through the menu setting, nothing opens.
    pref.setData("taskSetting", "disable");
    assertTrue(ring().isEmpty());
  }

  private Alarm openAlarm(String id) {
    // The same extras that ring() reads from the screens BellService opens.
    Intent intent = new Intent(context, Alarm.class).putExtra("msg", "Stretch").putExtra("caption", "Rise")
        .putExtra("id", id).putExtra("hour", "07").putExtra("minute", "30");
    return Ui.open(Alarm.class, intent);
  }

  private String wakeUpId() {
    AlarmIO.setSimpleAlarm(context, "Wake Up", "07", "30", 1, "", 0, "Rise");
    // Index 7 of an active event row holds its id.
    return new DBAdapter(context).readActiveEvents().get(0)[7];
  }

  @Test
  public void alarmScreenRingsAsSetAndFallsSilent() {
    pref.setData("melody", String.valueOf(R.raw.wakeupflute));
    pref.setData("ringVolume", "4");
    pref.setData("vibrate", "true");
    pref.setData("silenceTime", "2");
    Alarm alarm = openAlarm("3");
    assertEquals("07:30", ((TextView) alarm.findViewById(R.id.alarm_textView)).getText());
    assertEquals("Rise", ((TextView) alarm.findViewById(R.id.alarm_caption)).getText());
    assertEquals("Stretch", ((TextView) alarm.findViewById(R.id.alarm_desc)).getText());
    MediaPlayer player = ReflectionHelpers.getField(alarm, "mPlayer");
    assertEquals(R.raw.wakeupflute, shadowOf(player).getSourceResId());
    assertTrue(player.isPlaying());
    assertTrue(player.isLooping());
    assertEquals(4, ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    assertTrue(shadowOf(vibrator).isVibrating());

    Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
        .getAllNotifications().get(0);
    // The notification opens AllSchedule.
    assertEquals(AllSchedule.class, Ui.classOf(shadowOf(notification.contentIntent).getSavedIntent()));

    // silenceTime 2 means silence at 120 s: still ringing at 119 s, stopped one second later along
    // with the vibration.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
    assertTrue(player.isPlaying());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertFalse(player.isPlaying());
    assertFalse(shadowOf(vibrator).isVibrating());
  }

  @Test
  public void snoozeMovesTheEventOnAndKeepsItsTime() {
    String id = wakeUpId();
    Alarm alarm = openAlarm(id);
    MediaPlayer player = ReflectionHelpers.getField(alarm, "mPlayer");
    // Taken just before the tap, the moment from which Snooze counts its default five minutes.
    Calendar later = Calendar.getInstance();
    later.add(Calendar.MINUTE, 5);
    Ui.tap(alarm.findViewById(R.id.alarm_buttonSnooze));
    assertFalse(player.isPlaying());
    assertTrue(alarm.isFinishing());
    // The kept time comes from the intent's hour and minute, 07 and 30.
    assertEquals(id + "#07#30", pref.getData("snoozeID" + id));
    String[] row = new DBAdapter(context).readEventByID(id);
    assertEquals(two(later.get(Calendar.HOUR_OF_DAY)) + ":" + two(later.get(Calendar.MINUTE)), row[1] + ":" + row[2]);
    assertEquals("1", row[6]);
  }

  @Test
  public void stopPutsASnoozedTimeBackAndMayRecordTheTaskDone() {
    String id = wakeUpId();
    Ui.tap(openAlarm(id).findViewById(R.id.alarm_buttonSnooze));
    // Stop on a newly opened screen finds the kept time, restores 07:30 and clears the key.
    Ui.tap(openAlarm(id).findViewById(R.id.alarm_buttonStop));
    String[] row = new DBAdapter(context).readEventByID(id);
    assertEquals("07:30", row[1] + ":" + row[2]);
    assertEquals("", pref.getData("snoozeID" + id));
    String today = TodoTest.iso(TodoTest.day(0));
    // With task completion off, Stop writes no report.
    assertEquals(0, new ReportDB(context).getStatus()[0][0].intValue());

    pref.setData("taskComp", "true");
    Alarm alarm = openAlarm(id);
    Ui.tap(alarm.findViewById(R.id.alarm_buttonStop));
    assertTrue(alarm.isFinishing());
    // With task completion on, one status-1 report is written for today and field 8 of the stored
    // event becomes 1.
    assertEquals(1, new ReportDB(context).getReport(today, today, "1").length);
    assertEquals("1", new DBAdapter(context).readAllEvents()[0][8]);
    // Stop has released the player.
    assertNull(ReflectionHelpers.getField(alarm, "mPlayer"));
  }
}
