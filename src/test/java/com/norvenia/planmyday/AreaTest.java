/*
 * Drives the Area screen's pages through their widgets. It checks both what each page shows and
 * what it writes to the Events table. Each test opens a fresh Area and changes times, checkboxes,
 * dialogs or spinners. It then reads the stored row back with rows or assertRow, and opens Area
 * again to check that the page restores its state from storage. Times go in as 24-hour values and
 * come back as 12-hour labels, while rows keep zero-padded 24-hour strings such as "07". Later
 * tests cover the page indicator, recreation of the screen and the options menu.
 */
package com.norvenia.planmyday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvenia.planmyday.db.DBAdapter;
import com.norvenia.planmyday.db.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AreaTest {

  /** Picks a time in the dialog that the change button opens, as a person does. */
  static void pickTime(Area area, int button, int hour, int minute) {
    Ui.tap(area.findViewById(button));
    TimePickerDialog dialog = (TimePickerDialog) Ui.dialog();
    // updateTime takes 24-hour values, so 18 and 0 later show as "06:00 PM". The page learns the
    // new time through the positive button, not through this call.
    dialog.updateTime(hour, minute);
    Ui.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
  }

  /**
   * Reads a label as plain text, so assertions compare strings such as "07:30 AM".
   */
  static String text(Area area, int id) {
    return ((TextView) area.findViewById(id)).getText().toString();
  }

  /**
   * performClick toggles the box and fires its listener as a tap would, so the page can store the
   * new flag.
   */
  static void tick(Area area, int box) {
    ((CheckBox) area.findViewById(box)).performClick();
    Ui.idle();
  }

  /** The stored rows of an event: hours, minutes, flag, dateOld, data1, data2. */
  static String[][] rows(String name) {
    // Opens the database with the test application's context, so it sees the rows the activity
    // under test wrote.
    DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
    Cursor c = db.getReadableDatabase().rawQuery(
        "select hours, minutes, flag, dateOld, data1, data2 from Events where name=?", new String[] {name});
    // The array is sized from the cursor's count, so the loop fills every row. A name with no rows
    // yields a zero-length array.
    String[][] rows = new String[c.getCount()][6];
    for (int r = 0; c.moveToNext(); r++) {
      for (int i = 0; i < 6; i++) {
        // getString returns every column as text, so values compare as strings like "07" or "1".
        rows[r][i] = c.getString(i);
      }
    }
    // Cursor and adapter are closed on each call, so calling this repeatedly inside a loop leaves
    // no handles open.
    c.close();
    db.close();
    return rows;
  }

  static void assertRow(String name, String hours, String minutes, String flag, String data1, String data2) {
    String[][] rows = rows(name);
    // Exactly one row per event name: a second time pick must update the row, not add another.
    assertEquals(1, rows.length);
    assertEquals(hours, rows[0][0]);
    assertEquals(minutes, rows[0][1]);
    assertEquals(flag, rows[0][2]);
    // dateOld is expected to stay empty for every event these pages write.
    assertEquals("", rows[0][3]);
    assertEquals(data1, rows[0][4]);
    assertEquals(data2, rows[0][5]);
  }

  @Test
  public void wakeUpPageStoresItsTimeAndReminder() {
    Area area = Ui.open(Area.class);
    // Ticking before the time pick shows that the flag survives when the time is later set and
    // then changed.
    tick(area, R.id.frgwakeup_checkBoxReminder);
    pickTime(area, R.id.frgwakeup_buttonChange, 7, 30);
    assertEquals("07:30 AM", text(area, R.id.frgwakeup_textViewTime));
    // Flag "1" comes from the ticked reminder. data1 is empty for this event, and data2 carries
    // the page's label.
    assertRow("Wake Up", "07", "30", "1", "", "Wake Up Time");
    pickTime(area, R.id.frgwakeup_buttonChange, 6, 45);
    // Still a single row after the second pick: the time is replaced and the flag stays "1".
    assertRow("Wake Up", "06", "45", "1", "", "Wake Up Time");

    // A new Area must read the stored time and reminder back rather than start from defaults.
    area = Ui.open(Area.class);
    assertEquals("06:45 AM", text(area, R.id.frgwakeup_textViewTime));
    assertTrue(((CheckBox) area.findViewById(R.id.frgwakeup_checkBoxReminder)).isChecked());
  }

  @Test
  public void workoutPageStoresItsTimeAndReminder() {
    Area area = Ui.open(Area.class);
    pickTime(area, R.id.frgwo_buttonChange, 18, 0);
    // Here the box is ticked after the time pick, so the existing row's flag must be updated in
    // place.
    tick(area, R.id.frgwo_checkBoxReminder);
    assertEquals("06:00 PM", text(area, R.id.frgwo_textViewTime));
    assertRow("Work Out", "18", "00", "1", "", "Workout Routine");
    assertEquals("06:00 PM", text(Ui.open(Area.class), R.id.frgwo_textViewTime));
  }

  @Test
  public void mealsPageStoresEachMeal() {
    Area area = Ui.open(Area.class);
    pickTime(area, R.id.frgbld_buttonChangeBreakfastTime, 8, 0);
    pickTime(area, R.id.frgbld_buttonChangeLunchTime, 13, 15);
    pickTime(area, R.id.frgbld_buttonChangeDinnerTime, 20, 30);
    // Only the lunch box is ticked, so only the Lunch row carries flag "1". Each meal keeps its
    // own row, with its name in data1.
    tick(area, R.id.frgbld_checkBoxLunch);
    assertRow("Breakfast", "08", "00", "0", "Breakfast", "Meal Time");
    assertRow("Lunch", "13", "15", "1", "Lunch", "Meal Time");
    assertRow("Dinner", "20", "30", "0", "Dinner", "Meal Time");

    area = Ui.open(Area.class);
    assertEquals("08:00 AM", text(area, R.id.frgbld_textViewBreakfastTime));
    // The stored 13 and 15 show as "01:15 PM".
    assertEquals("01:15 PM", text(area, R.id.frgbld_textViewLunchTime));
    assertEquals("08:30 PM", text(area, R.id.frgbld_textViewDinnerTime));
    assertTrue(((CheckBox) area.findViewById(R.id.frgbld_checkBoxLunch)).isChecked());
  }

  @Test
  public void readyForWorkPageStoresWorkTypeTimesAndSpinners() {
    Area area = Ui.open(Area.class);
    pickTime(area, R.id.frgreadyforwork_buttonChangeWorkTime, 9, 0);
    Ui.tap(area.findViewById(R.id.frgreadyforwork_buttonChangeWorkType));
    AlertDialog typeIn = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) shadowOf(typeIn).getView()).setText(" Office ");
    Ui.tap(typeIn.getButton(DialogInterface.BUTTON_POSITIVE));
    // The work checkbox flags only the Ready for Work row; the Time to Leave row stays at "0".
    tick(area, R.id.frgreadyforwork_checkBoxWork);
    pickTime(area, R.id.frgreadyforwork_buttonTimeToLeave, 8, 15);
    ((Spinner) area.findViewById(R.id.frgreadyforwork_dresstypespinner)).setSelection(2);
    ((Spinner) area.findViewById(R.id.frgreadyforwork_convotypespinner)).setSelection(3);
    Ui.idle();
    assertRow("Ready for Work", "09", "00", "1", "Office", "Ready For Work");
    // Time to Leave is a separate event with fixed data1 text and the same data2 as the work row.
    assertRow("Time to Leave", "08", "15", "0", "Time To Leave !!!", "Ready For Work");

    area = Ui.open(Area.class);
    assertEquals("Office", text(area, R.id.frgreadyforwork_textViewWorkType));
    assertEquals("09:00 AM", text(area, R.id.frgreadyforwork_textViewWorkTime));
    assertEquals("08:15 AM", text(area, R.id.frgreadyforwork_textTimeToLeave));
    // Spinner positions are restored on reopening, not just the times and the text.
    assertEquals(2, ((Spinner) area.findViewById(R.id.frgreadyforwork_dresstypespinner)).getSelectedItemPosition());
    assertEquals(3, ((Spinner) area.findViewById(R.id.frgreadyforwork_convotypespinner)).getSelectedItemPosition());
  }

  @Test
  public void sleepPageStoresBedtimeAndDoneOpensMySchedules() {
    Area area = Ui.open(Area.class);
    tick(area, R.id.frgsleep_checkBoxReminder);
    pickTime(area, R.id.frgsleep_buttonChange, 22, 30);
    assertEquals("10:30 PM", text(area, R.id.frgsleep_textViewTime));
    assertRow("Sleep", "22", "30", "1", "", "Bedtime");
    // Done is expected to open the schedule list and finish Area.
    Ui.tap(area.findViewById(R.id.frgsleep_buttonDone));
    assertEquals(AllSchedule.class, Ui.next(area));
    assertTrue(area.isFinishing());
  }

  @Test
  public void twelveHourLabelsAndTwentyFourHourRowsAgree() {
    Area area = Ui.open(Area.class);
    // Each index pairs a picked time with its label and stored hour. 19:05 gives "07:05 PM" and
    // "19", 0:15 gives "12:15 AM" and "00", and 12:15 gives "12:15 PM" and "12", which covers both
    // midnight and noon.
    int[][] times = {{19, 5}, {0, 15}, {12, 15}};
    String[] shown = {"07:05 PM", "12:15 AM", "12:15 PM"};
    String[] stored = {"19", "00", "12"};
    for (int i = 0; i < times.length; i++) {
      pickTime(area, R.id.frgwakeup_buttonChange, times[i][0], times[i][1]);
      assertEquals(shown[i], text(area, R.id.frgwakeup_textViewTime));
      // Only the hours column of the first row is read here.
      assertEquals(stored[i], rows("Wake Up")[0][0]);
    }
  }

  @Test
  public void renamedLabelShowsAtOnceAndAfterReopening() {
    Area area = Ui.open(Area.class);
    assertEquals("Bedtime", text(area, R.id.frgsleep_textViewLabel));
    // Tapping the label opens a text dialog prefilled with the current label.
    Ui.tap(area.findViewById(R.id.frgsleep_textViewLabel));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    EditText input = (EditText) shadowOf(dialog).getView();
    assertEquals("Bedtime", input.getText().toString());
    input.setText("Lights out");
    Ui.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    assertEquals("Lights out", text(area, R.id.frgsleep_textViewLabel));
    assertEquals("Lights out", text(Ui.open(Area.class), R.id.frgsleep_textViewLabel));
    // Renaming the sleep label leaves other labels as they were, here the wake-up default.
    assertEquals("Wake Up Time", LabelEdit.readLabel("Wake Up Time", area));
  }

  /**
   * Returns the index of the first indicator whose image was made from the green bullet drawable,
   * or -1 if none is green. Every child is cast to ImageView.
   */
  static int greenBullet(LinearLayout indicators) {
    for (int i = 0; i < indicators.getChildCount(); i++) {
      ImageView view = (ImageView) indicators.getChildAt(i);
      if (shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.bullet_green) {
        return i;
      }
    }
    return -1;
  }

  @Test
  public void pageIndicatorHasABulletPerPageAndFollowsSwipes() {
    // The pageNo extra picks the first page shown, here 3.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), Area.class).putExtra("pageNo", 3);
    // The controller is kept so that the same activity can be recreated later.
    ActivityController<Area> screen = Robolectric.buildActivity(Area.class, intent).setup();
    Area area = screen.get();
    ViewPager pager = area.findViewById(R.id.area_pager);
    LinearLayout indicators = area.findViewById(R.id.area_pageindicatorParent);
    assertEquals(3, pager.getCurrentItem());
    // There are eight bullets, and the green one sits one place after the pager's index. So page 3
    // lights bullet 4, and page 5 lights bullet 6.
    assertEquals(8, indicators.getChildCount());
    assertEquals(4, greenBullet(indicators));
    pager.setCurrentItem(5);
    Ui.idle();
    // Changing page recolours the bullets without adding or removing any.
    assertEquals(8, indicators.getChildCount());
    assertEquals(6, greenBullet(indicators));

    // Turning the phone rebuilds the screen on the page it showed.
    area = screen.recreate().get();
    assertEquals(5, ((ViewPager) area.findViewById(R.id.area_pager)).getCurrentItem());
    assertEquals(6, greenBullet(area.findViewById(R.id.area_pageindicatorParent)));
  }

  @Test
  public void pageOptionsMenuWorksAsOnSelect() {
    Area area = Ui.open(Area.class);
    // Choosing disableAlarm stores "disable" and relabels the item for the opposite action.
    Menu menu = Ui.menu(area, R.id.disableAlarm);
    assertEquals("disable", new SharedPref(area).getData("taskSetting"));
    assertEquals("Enable Alarm", menu.findItem(R.id.disableAlarm).getTitle());
    Ui.menu(area, R.id.share);
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(area).getNextStartedActivity().getAction());
    Ui.menu(area, R.id.todo);
    Intent todo = shadowOf(area).getNextStartedActivity();
    assertEquals(Area.class, Ui.classOf(todo));
    // The to-do entry reopens Area at page 4 and finishes the current one.
    assertEquals(4, todo.getIntExtra("pageNo", 0));
    assertTrue(area.isFinishing());
  }
}
