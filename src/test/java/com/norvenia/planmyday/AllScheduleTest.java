package com.norvenia.planmyday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.norvenia.planmyday.adapter.OptionAdapter;
import com.norvenia.planmyday.alarm.AlarmIO;
import com.norvenia.planmyday.db.DBAdapter;
import com.norvenia.planmyday.db.EventTypeDB;
import com.norvenia.planmyday.db.ReportDB;
import com.norvenia.planmyday.db.SharedPref;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AllScheduleTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Today and tomorrow as text, counted from the day the test runs.
   */
  private final String today = TodoTest.iso(TodoTest.day(0));
  private final String tomorrow = TodoTest.iso(TodoTest.day(1));

  /** Wake Up 07:30 (on), Breakfast 08:00 (off), a to-do today at 06:15 and one tomorrow. */
  private void storeEvents() {
    // Wake Up is a simple alarm with caption Rise; Breakfast uses type 2 and is off (flag 0); the
    // two tasks differ only in group, description and date.
    AlarmIO.setSimpleAlarm(context, "Wake Up", "07", "30", 1, "", 0, "Rise");
    AlarmIO.setType2Alarm(context, "Breakfast", "08", "00", "Breakfast", "Meal Time", "", 0, "", 0);
    AlarmIO.setType3Alarm(context, "To Do Event", "06", "15", "Call mum", "Personal", "", 1, today, 0);
    AlarmIO.setType3Alarm(context, "To Do Event", "06", "15", "Pay rent", "Official", "", 1, tomorrow, 0);
  }

  static View row(ListView list, int position) {
    // populateItems lays the adapter's rows out as children, so getChildAt finds the row at that
    // position.
    shadowOf(list).populateItems();
    return list.getChildAt(position);
  }

  static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  static void remark(ListView list, int position, int choice) {
    // Tapping a row opens a choice list: choice 0 gives green and a status-1 report, 1 gives red
    // and a status-2 report, 2 gives cyan, and 3 opens an editor.
    Ui.tapRow(list, position);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
    Ui.idle();
  }

  static void longPress(ListView list, int position) {
    // Calls the long-click listener directly with the row view, passing the position as the id
    // too.
    list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
    Ui.idle();
  }

  @Test
  public void listShowsTodaysAndUndatedEventsInTimeOrder() {
    storeEvents();
    ListView list = Ui.open(AllSchedule.class).findViewById(R.id.lv_all);
    // Three rows: tomorrow's task is left out and the rest sort by time, so the 06:15 task comes
    // before Wake Up at 07:30 and Breakfast at 08:00.
    assertEquals(3, list.getAdapter().getCount());
    View task = row(list, 0);
    // A dated row shows its date as dd-MMM-yy followed by a comma; an undated row shows nothing.
    assertEquals(new SimpleDateFormat("dd-MMM-yy").format(TodoTest.day(0).getTime()) + ", ", text(task, R.id.date_all));
    assertEquals("Personal", text(task, R.id.title_all));
    assertEquals("Call mum", text(task, R.id.desc_all));
    // A simple alarm's row title is its caption, not its name.
    assertEquals("Rise", text(row(list, 1), R.id.title_all));
    assertEquals("Breakfast", text(row(list, 2), R.id.title_all));
    assertEquals("", text(row(list, 2), R.id.date_all));
    ImageView on = row(list, 1).findViewById(R.id.ala_all);
    ImageView off = row(list, 2).findViewById(R.id.ala_all);
    // belle is the icon for an event switched on, belld for one switched off.
    assertEquals(R.drawable.belle, shadowOf(on.getDrawable()).getCreatedFromResId());
    assertEquals(R.drawable.belld, shadowOf(off.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void remarksAddReportsSquaresAndTheOnTimeFigure() {
    storeEvents();
    AllSchedule screen = Ui.open(AllSchedule.class);
    assertEquals("Currently status is not updated.", ((TextView) screen.findViewById(R.id.perttv)).getText());
    ListView list = screen.findViewById(R.id.lv_all);
    remark(list, 1, 0);
    remark(list, 2, 1);
    assertEquals(Color.GREEN, ((TextView) row(list, 1).findViewById(R.id.flagrepallre)).getCurrentTextColor());
    assertEquals(Color.RED, ((TextView) row(list, 2).findViewById(R.id.flagrepallre)).getCurrentTextColor());
    assertEquals(1, new ReportDB(context).getReport(today, today, "1").length);
    assertEquals(1, new ReportDB(context).getReport(today, today, "2").length);
    // The figure is computed when the screen opens, so it is reopened: one of two remarks on time
    // gives 50%.
    screen = Ui.open(AllSchedule.class);
    assertEquals("You are 50% on time.", ((TextView) screen.findViewById(R.id.perttv)).getText());
    assertEquals(50, ((ProgressBar) screen.findViewById(R.id.progressall)).getProgress());

    list = screen.findViewById(R.id.lv_all);
    // Choice 3 on an event opens the time editor preset to its stored time.
    remark(list, 1, 3);
    Dialog timeEditor = Ui.dialog();
    assertEquals(30, (int) ((TimePicker) timeEditor.findViewById(R.id.timePickerD)).getCurrentMinute());
    ((TimePicker) timeEditor.findViewById(R.id.timePickerD)).setCurrentHour(9);
    Ui.tap(timeEditor.findViewById(R.id.timePickSelectD));
    assertEquals("09", new DBAdapter(context).readEvent("Wake Up")[1]);
    // At 09:30 Wake Up sorts after Breakfast, into position 2, and its square turns blue.
    assertEquals("Rise", text(row(list, 2), R.id.title_all));
    assertEquals(Color.BLUE, ((TextView) row(list, 2).findViewById(R.id.flagrepallre)).getCurrentTextColor());

    // On a task, choice 2 gives cyan and choice 3 opens the full task editor holding its
    // description.
    remark(list, 0, 2);
    assertEquals(Color.CYAN, ((TextView) row(list, 0).findViewById(R.id.flagrepallre)).getCurrentTextColor());
    remark(list, 0, 3);
    Dialog editor = Ui.dialog();
    assertEquals("Call mum", ((EditText) editor.findViewById(R.id.descriptiondel)).getText().toString());
    ((TimePicker) editor.findViewById(R.id.timePickerdel)).setCurrentHour(20);
    Ui.tap(editor.findViewById(R.id.setdel));
    assertEquals("20", new DBAdapter(context).readEventByID(text(row(list, 0), R.id.id_all))[1]);
  }

  @Test
  public void longPressSwitchesEditsAndDeletes() {
    storeEvents();
    ListView list = Ui.open(AllSchedule.class).findViewById(R.id.lv_all);
    String wakeUp = text(row(list, 1), R.id.id_all);
    // Fakes a snooze: the event now at 07:35, with 07:30 kept in the form that Alarm's Snooze
    // stores.
    new DBAdapter(context).updateEventTime(Integer.parseInt(wakeUp), 1, "07", "35");
    new SharedPref(context).setData("snoozeID" + wakeUp, wakeUp + "#07#30");
    list.setAdapter(new OptionAdapter(context, ""));
    longPress(list, 1);
    // Switching a snoozed event off puts its kept time back and clears the key.
    Ui.tap(Ui.dialog().findViewById(R.id.sconoffBtn));
    String[] row = new DBAdapter(context).readEvent("Wake Up");
    assertEquals(Arrays.asList("07", "30"), Arrays.asList(row[1], row[2]));
    assertEquals("", new SharedPref(context).getData("snoozeID" + wakeUp));
    longPress(list, 2);
    Ui.tap(Ui.dialog().findViewById(R.id.sconoffBtn));
    // Field 4 is the on/off flag; each tap flips Breakfast's flag.
    assertEquals("1", new DBAdapter(context).readEvent("Breakfast")[4]);
    longPress(list, 2);
    Ui.tap(Ui.dialog().findViewById(R.id.sconoffBtn));
    assertEquals("0", new DBAdapter(context).readEvent("Breakfast")[4]);

    longPress(list, 1);
    Ui.tap(Ui.dialog().findViewById(R.id.sceditAlarm));
    Dialog timeEditor = Ui.dialog();
    ((TimePicker) timeEditor.findViewById(R.id.timePickerD)).setCurrentHour(6);
    ((TimePicker) timeEditor.findViewById(R.id.timePickerD)).setCurrentMinute(0);
    // After the box click the event is stored as on (flag 1), with the new time.
    timeEditor.findViewById(R.id.checkBoxD).performClick();
    Ui.tap(timeEditor.findViewById(R.id.timePickSelectD));
    row = new DBAdapter(context).readEvent("Wake Up");
    assertEquals(Arrays.asList("06", "00", "1"), Arrays.asList(row[1], row[2], row[4]));

    // At 06:00 Wake Up now sorts before the 06:15 task, which is why the task is at position 1.
    int task = 1;
    assertEquals("Personal", text(row(list, task), R.id.title_all));
    longPress(list, task);
    Ui.tap(Ui.dialog().findViewById(R.id.sceditAlarm));
    Dialog editor = Ui.dialog();
    ((EditText) editor.findViewById(R.id.descriptiondel)).setText("Call dad");
    Ui.tap(editor.findViewById(R.id.setdel));
    assertEquals("Call dad", text(row(list, 0), R.id.desc_all));

    longPress(list, 0);
    // Row 0 now holds the edited task; deleting it leaves no event dated today.
    Ui.tap(Ui.dialog().findViewById(R.id.scdelAlarm));
    assertEquals(0, new DBAdapter(context).readAllEventsByDate(today).length);
  }

  static void showDate(AllSchedule screen, int fromToday) {
    Ui.tap(screen.findViewById(R.id.calBtn));
    // The calendar is an alert dialog whose view is a DatePicker; its positive button shows that
    // date's tasks.
    AlertDialog calendar = ShadowAlertDialog.getLatestAlertDialog();
    Calendar date = TodoTest.day(fromToday);
    ((DatePicker) shadowOf(calendar).getView())
        .updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    Ui.tap(calendar.getButton(DialogInterface.BUTTON_POSITIVE));
  }

  @Test
  public void calendarShowsOneDatesTasksOrTodaysList() {
    storeEvents();
    AllSchedule screen = Ui.open(AllSchedule.class);
    ListView list = screen.findViewById(R.id.lv_all);
    showDate(screen, 5);
    // Nothing is stored five days ahead, so a toast shows and the list is empty.
    assertEquals("No Plan for Selected Date.", ShadowToast.getTextOfLatestToast());
    assertEquals(0, list.getAdapter().getCount());
    showDate(screen, 1);
    // Only the Pay rent task is listed for tomorrow; undated events are not shown for a chosen
    // date.
    assertEquals(1, list.getAdapter().getCount());
    assertEquals("Pay rent", text(row(list, 0), R.id.desc_all));

    Ui.tap(screen.findViewById(R.id.calBtn));
    // The neutral button goes back to today's list of three.
    Ui.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
    assertEquals(3, list.getAdapter().getCount());
  }

  @Test
  public void addEventStoresATaskWithTheSameChecks() {
    AllSchedule screen = Ui.open(AllSchedule.class);
    Ui.tap(screen.findViewById(R.id.add_event_all));
    Dialog dialog = Ui.dialog();
    // Each fill uses the same open dialog: a blank description and a past date are refused with
    // toasts and leave it open.
    TodoTest.fillTask(dialog, "", TodoTest.day(1), 9, 5);
    assertEquals("Please type description.", ShadowToast.getTextOfLatestToast());
    TodoTest.fillTask(dialog, "Dentist", TodoTest.day(-2), 9, 5);
    assertEquals("Selected date is must be equal or after current date.", ShadowToast.getTextOfLatestToast());
    TodoTest.fillTask(dialog, "Dentist", TodoTest.day(1), 9, 5);
    assertFalse(dialog.isShowing());
    String[][] rows = TodoTest.tasks();
    assertEquals(1, rows.length);
    // Columns 1 to 6 of the stored task: description, hour, minute, group Official when none is
    // chosen, flag 1 and date.
    assertEquals(Arrays.asList("Dentist", "09", "05", "Official", "1", tomorrow), Arrays.asList(rows[0]).subList(1, 7));

    Ui.tap(screen.findViewById(R.id.add_event_all));
    TodoTest.fillTask(Ui.dialog(), "Gym", TodoTest.day(1), 9, 5);
    // Same date and time as the stored task, so the clash alert shows and nothing is added.
    TodoTest.assertClash();
    assertEquals(1, TodoTest.tasks().length);
  }

  @Test
  public void groupsDialogAddsRenamesAndDeletes() {
    AllSchedule screen = Ui.open(AllSchedule.class);
    Ui.tap(screen.findViewById(R.id.add_group_all));
    Dialog groups = Ui.dialog();
    Ui.tap(groups.findViewById(R.id.grpAdd));
    assertEquals("Group must be fill out.", ShadowToast.getTextOfLatestToast());
    ((EditText) groups.findViewById(R.id.grpgrp)).setText("Gym");
    Ui.tap(groups.findViewById(R.id.grpAdd));
    assertEquals(Arrays.asList("Gym"), new EventTypeDB(context).readEventType());
    Ui.tap(screen.findViewById(R.id.add_group_all));
    groups = Ui.dialog();
    // Edit followed by Add renames the group in place rather than adding another.
    Ui.tap(groups.findViewById(R.id.grpEdit));
    ((EditText) groups.findViewById(R.id.grpgrp)).setText("Pool");
    Ui.tap(groups.findViewById(R.id.grpAdd));
    assertEquals(Arrays.asList("Pool"), new EventTypeDB(context).readEventType());
    Ui.tap(screen.findViewById(R.id.add_group_all));
    Ui.tap(Ui.dialog().findViewById(R.id.grpDel));
    assertTrue(new EventTypeDB(context).readEventType().isEmpty());
    Ui.tap(screen.findViewById(R.id.add_group_all));
    groups = Ui.dialog();
    Ui.tap(groups.findViewById(R.id.grpEdit));
    // With no groups left, Edit leaves the button as Add, and Delete just closes the dialog.
    assertEquals("Add", ((Button) groups.findViewById(R.id.grpAdd)).getText());
    Ui.tap(groups.findViewById(R.id.grpDel));
    assertFalse(groups.isShowing());
  }
}
