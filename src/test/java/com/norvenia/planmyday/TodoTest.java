/*
 * Robolectric tests that drive the to-do page of Area as a user would, through Ui taps and the
 * dialogs they open, then check both the expandable list on screen and the rows stored through
 * DBAdapter and EventTypeDB. They rely on each Robolectric test starting with a fresh application
 * and empty databases, so no groups or tasks exist at the start. Dialogs are always looked up
 * through Ui.dialog after the tap that opens them, since it returns the newest dialog shown.
 */
package com.norvenia.planmyday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.norvenia.planmyday.adapter.ToDoItem;
import com.norvenia.planmyday.alarm.AlarmIO;
import com.norvenia.planmyday.db.DBAdapter;
import com.norvenia.planmyday.db.EventTypeDB;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TodoTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Each call builds and sets up a new Area with pageNo 4, so views taken from an earlier call
   * belong to the older activity.
   */
  static Area todoPage() {
    return Ui.open(Area.class, new Intent(RuntimeEnvironment.getApplication(), Area.class).putExtra("pageNo", 4));
  }

  /**
   * Today moved by fromToday days with the time of day kept; Calendar.add carries over month ends,
   * so day(1) on a month's last day gives the first of the next.
   */
  static Calendar day(int fromToday) {
    Calendar day = Calendar.getInstance();
    day.add(Calendar.DAY_OF_MONTH, fromToday);
    return day;
  }

  static String iso(Calendar day) {
    return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
  }

  /** Fills the add-task dialog and presses Set. */
  static void fillTask(Dialog dialog, String description, Calendar day, int hour, int minute) {
    ((EditText) dialog.findViewById(R.id.desc)).setText(description);
    ((DatePicker) dialog.findViewById(R.id.datePicker1))
        .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    // These setters take the hour from 0 to 23 whatever the display mode, so 14 and 30 mean 14:30.
    TimePicker time = dialog.findViewById(R.id.timePicker1);
    time.setCurrentHour(hour);
    time.setCurrentMinute(minute);
    ((CheckBox) dialog.findViewById(R.id.onOff)).setChecked(true);
    Ui.tap(dialog.findViewById(R.id.button1));
  }

  /** The stored to-do rows: data1, data2, dateOld, hours, minutes, flag. */
  static String[][] tasks() {
    String[][] rows = new DBAdapter(RuntimeEnvironment.getApplication()).readEventForToDoList("To Do Event");
    // With nothing stored the reader gives one placeholder row whose column 1 is Empty; that
    // becomes an empty array so lengths count real tasks. Columns as the tests read them: 0 id, 1
    // description, 2 hour, 3 minute, 4 group, 5 flag, 6 date.
    return rows.length == 1 && rows[0][1].equals("Empty") ? new String[0][] : rows;
  }

  static View childView(ExpandableListView list, int group, int child) {
    // Expanding first gives the children flat positions, and getChildAt counts from the first
    // visible row. Example: with only group 1 expanded, its child 0 is flat position 2, after
    // group 0 and group 1.
    list.expandGroup(group);
    shadowOf(list).populateItems();
    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
    return list.getChildAt(flat - list.getFirstVisiblePosition());
  }

  static void tapChild(ExpandableListView list, int group, int child) {
    View view = childView(list, group, child);
    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
    // A click at a child's flat position becomes a call to the list's OnChildClickListener with
    // that group and child.
    list.performItemClick(view, flat, 0);
    Ui.idle();
  }

  @Test
  public void groupsAreAddedRenamedAndDeleted() {
    Area area = todoPage();
    Ui.tap(area.findViewById(R.id.add_group));
    Dialog groups = Ui.dialog();
    // An empty name is refused and the dialog stays open, so the same dialog is filled and tapped
    // again.
    Ui.tap(groups.findViewById(R.id.grpAdd));
    assertEquals("Group must be fill out.", ShadowToast.getTextOfLatestToast());
    ((EditText) groups.findViewById(R.id.grpgrp)).setText("Home");
    Ui.tap(groups.findViewById(R.id.grpAdd));
    assertFalse(groups.isShowing());
    assertEquals(Arrays.asList("Home"), new EventTypeDB(context).readEventType());
    ExpandableListView list = area.findViewById(R.id.todoexpandableListView);
    // Stored groups come first, then the two groups the other tests show as Official and Personal,
    // so one stored group makes three with Home at 0.
    assertEquals(3, list.getExpandableListAdapter().getGroupCount());
    assertEquals("Home", list.getExpandableListAdapter().getGroup(0));

    Ui.tap(area.findViewById(R.id.add_group));
    groups = Ui.dialog();
    Ui.tap(groups.findViewById(R.id.grpEdit));
    EditText name = groups.findViewById(R.id.grpgrp);
    assertEquals("Home", name.getText().toString());
    assertEquals("Done", ((Button) groups.findViewById(R.id.grpAdd)).getText());
    name.setText("House");
    Ui.tap(groups.findViewById(R.id.grpAdd));
    // Renamed in place: still one stored name, and the list taken earlier shows it without
    // reopening the page.
    assertEquals(Arrays.asList("House"), new EventTypeDB(context).readEventType());
    assertEquals("House", list.getExpandableListAdapter().getGroup(0));

    Ui.tap(area.findViewById(R.id.add_group));
    Ui.tap(Ui.dialog().findViewById(R.id.grpDel));
    assertTrue(new EventTypeDB(context).readEventType().isEmpty());
    assertEquals(2, list.getExpandableListAdapter().getGroupCount());

    // With no groups left, Edit and Delete have nothing to act on.
    Ui.tap(area.findViewById(R.id.add_group));
    groups = Ui.dialog();
    Ui.tap(groups.findViewById(R.id.grpEdit));
    assertEquals("Add", ((Button) groups.findViewById(R.id.grpAdd)).getText());
    Ui.tap(groups.findViewById(R.id.grpDel));
    assertEquals(2, list.getExpandableListAdapter().getGroupCount());
  }

  /**
   * Always tomorrow, so the date check passes and only the time can clash.
   */
  private static void addTask(Area area, String description, int hour, int minute) {
    Ui.tap(area.findViewById(R.id.add_event));
    fillTask(Ui.dialog(), description, day(1), hour, minute);
  }

  static void assertClash() {
    // A clash shows this alert instead of storing the task; addTask taps add_event before
    // Ui.dialog, so it gets the new form rather than this alert, which is also a Dialog.
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("You have already plan schedule on this selected Date and Time.", shadowOf(alert).getMessage());
    alert.dismiss();
  }

  @Test
  public void addingATaskStoresItAndRefusesBadOnes() {
    Area area = todoPage();
    Ui.tap(area.findViewById(R.id.add_event));
    Dialog dialog = Ui.dialog();
    fillTask(dialog, "  ", day(1), 9, 5);
    assertEquals("Please give description.", ShadowToast.getTextOfLatestToast());
    // Yesterday is refused, while today passes, as the group-row test shows with day(0).
    fillTask(dialog, "Buy milk", day(-1), 9, 5);
    assertEquals("Selected date is must be equal or after current date.", ShadowToast.getTextOfLatestToast());
    assertEquals(0, tasks().length);
    assertEquals(Arrays.asList("0", "Empty", "00", "00", "----", "0", "YYYY-MM-DD"),
        Arrays.asList(new DBAdapter(context).readEventForToDoList("To Do Event")[0]));
    fillTask(dialog, "Buy milk", day(1), 9, 5);
    assertFalse(dialog.isShowing());
    String[][] rows = tasks();
    assertEquals(1, rows.length);
    // subList(1, 7) skips the generated id; a task from the general add button lands in Official,
    // with hour and minute padded to two digits.
    assertEquals(Arrays.asList("Buy milk", "09", "05", "Official", "1", iso(day(1))),
        Arrays.asList(rows[0]).subList(1, 7));

    // Same day and time as Buy milk, so it clashes though the description differs; Meeting at
    // 14:30 is stored and its repeat clashes, leaving two.
    addTask(area, "Milk again", 9, 5);
    assertClash();
    addTask(area, "Meeting", 14, 30);
    addTask(area, "Meeting again", 14, 30);
    assertClash();
    assertEquals(2, tasks().length);

    ExpandableListView list = todoPage().findViewById(R.id.todoexpandableListView);
    View child = childView(list, 0, 0);
    assertEquals("Buy milk", ((TextView) child.findViewById(R.id.child_description)).getText());
    assertEquals(new SimpleDateFormat("dd-MMM-yy").format(day(1).getTime()),
        ((TextView) child.findViewById(R.id.child_date)).getText());
    ImageView bell = child.findViewById(R.id.child_bullet);
    assertEquals(R.drawable.belle, shadowOf(bell.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void groupRowPlusAddsATaskToThatGroup() {
    // Stored before the page opens, so Home is group 0 and Official moves to row 1.
    new EventTypeDB(context).addEventType("Home");
    Area area = todoPage();
    ExpandableListView list = area.findViewById(R.id.todoexpandableListView);
    shadowOf(list).populateItems();
    View official = list.getChildAt(1);
    assertEquals("Official", ((TextView) official.findViewById(R.id.grpTextview)).getText());
    Ui.tap(official.findViewById(R.id.thusu));
    Dialog dialog = Ui.dialog();
    assertEquals("Official", ((Spinner) dialog.findViewById(R.id.eventSpin)).getSelectedItem());
    fillTask(dialog, "Report", day(0), 23, 59);
    assertFalse(dialog.isShowing());
    String[][] rows = tasks();
    assertEquals(1, rows.length);
    assertEquals("Report", rows[0][1]);
    // Stored under the group whose plus was tapped, not under Home.
    assertEquals("Official", rows[0][4]);
    assertEquals(iso(day(0)), rows[0][6]);
  }

  @Test
  public void aTappedTaskSwitchesDeletesAndEdits() {
    // Stored directly through AlarmIO, bypassing the dialog; the asserts read back Buy milk at
    // 09:05 in Personal with flag 1, tomorrow.
    AlarmIO.setType3Alarm(context, "To Do Event", "09", "05", "Buy milk", "Personal", "", 1, iso(day(1)), 0);
    String id = tasks()[0][0];
    ExpandableListView list = todoPage().findViewById(R.id.todoexpandableListView);
    assertEquals("Buy milk", ((ToDoItem) list.getExpandableListAdapter().getChild(1, 0)).getData1());
    tapChild(list, 1, 0);
    // The toggle turns the reminder off as 0 in column 5; reopened it shows unchecked, and a
    // second tap stores 1 again.
    Ui.tap(Ui.dialog().findViewById(R.id.onoffBtn));
    assertEquals("0", tasks()[0][5]);
    tapChild(list, 1, 0);
    ToggleButton onOff = Ui.dialog().findViewById(R.id.onoffBtn);
    assertFalse(onOff.isChecked());
    Ui.tap(onOff);
    assertEquals("1", tasks()[0][5]);

    tapChild(list, 1, 0);
    Ui.tap(Ui.dialog().findViewById(R.id.editBtn));
    Dialog editor = Ui.dialog();
    EditText description = editor.findViewById(R.id.descriptiondel);
    TimePicker time = editor.findViewById(R.id.timePickerdel);
    DatePicker date = editor.findViewById(R.id.datePickerdel);
    assertEquals("Buy milk", description.getText().toString());
    assertEquals(9, (int) time.getCurrentHour());
    assertEquals(5, (int) time.getCurrentMinute());
    // DatePicker months count from 0, hence the +1; Locale.ROOT keeps the digits ASCII.
    assertEquals(iso(day(1)), String.format(Locale.ROOT, "%04d-%02d-%02d", date.getYear(), date.getMonth() + 1, date.getDayOfMonth()));
    assertEquals("Personal", ((Spinner) editor.findViewById(R.id.eventypespindel)).getSelectedItem());
    description.setText("Buy bread");
    time.setCurrentHour(18);
    Ui.tap(editor.findViewById(R.id.setdel));
    String[] row = tasks()[0];
    assertEquals(Arrays.asList(id, "Buy bread", "18", "05", "Personal"), Arrays.asList(row).subList(0, 5));

    tapChild(list, 1, 0);
    // Deleting leaves only the placeholder, which tasks() reads as none.
    Ui.tap(Ui.dialog().findViewById(R.id.delAlarm));
    assertEquals(0, tasks().length);
  }
}
