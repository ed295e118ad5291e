/*
 * Covers the path from the launcher into the home grid and back. The launcher writes the session
 * start time and opens Select, whose four grid entries each open a screen. The options menu
 * toggles alarms, shares and opens the to-do page, and back from each main screen returns to
 * Select.
 */
package com.norvenia.planmyday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.GridView;
import android.widget.TextView;

import com.norvenia.planmyday.db.SharedPref;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void launcherStoresSessionStartAndOpensHomeGrid() throws Exception {
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Activity launcher = Ui.open(Launcher.class, launch);
    String start = new SharedPref(context).getData("currTimeDate");
    // parse throws if the text does not match the pattern, but it ignores trailing text. The
    // length check below therefore pins the value to exactly 19 characters.
    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start);
    assertEquals(19, start.length());

    Intent next = shadowOf(launcher).getNextStartedActivity();
    assertEquals(Select.class, Ui.classOf(next));
    Select select = Ui.open(Select.class, next);
    GridView grid = select.findViewById(R.id.select_gridView);
    // A GridView has no child views until it is laid out. populateItems creates them so that
    // entries can be read and tapped.
    shadowOf(grid).populateItems();
    // Labels are checked in grid order, the same order the next test maps to screens.
    String[] labels = {"Set Schedule", "Show Reports", "My Schedules", "Settings"};
    assertEquals(4, grid.getChildCount());
    for (int i = 0; i < 4; i++) {
      assertEquals(labels[i], ((TextView) grid.getChildAt(i).findViewById(R.id.selectgrid_textView)).getText());
    }
  }

  @Test
  public void eachGridEntryOpensItsScreen() {
    // Grid position i opens screens[i]: Set Schedule opens Area, Show Reports opens showReports,
    // My Schedules opens AllSchedule and Settings opens Settings.
    Class<?>[] screens = {Area.class, showReports.class, AllSchedule.class, Settings.class};
    for (int i = 0; i < 4; i++) {
      Select select = Ui.open(Select.class);
      GridView grid = select.findViewById(R.id.select_gridView);
      shadowOf(grid).populateItems();
      Ui.tap(grid.getChildAt(i).findViewById(R.id.selectgrid_imageView));
      assertEquals(screens[i], Ui.next(select));
      assertTrue(select.isFinishing());
    }
  }

  @Test
  public void optionsMenuTogglesAlarmsAndOpensToDo() {
    Select select = Ui.open(Select.class);
    Menu menu = Ui.menu(select, 0);
    assertEquals("Disable Alarm", menu.findItem(R.id.disableAlarm).getTitle());
    Ui.menu(select, R.id.disableAlarm);
    assertEquals("disable", new SharedPref(context).getData("taskSetting"));
    // The title flips with the stored setting, and a second choice brings back "enable".
    assertEquals("Enable Alarm", menu.findItem(R.id.disableAlarm).getTitle());
    Ui.menu(select, R.id.disableAlarm);
    assertEquals("enable", new SharedPref(context).getData("taskSetting"));

    Ui.menu(select, R.id.share);
    Intent chooser = shadowOf(select).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the share intent in EXTRA_INTENT, and its text is checked by prefix only.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("On Time Meter!"));

    Ui.menu(select, R.id.todo);
    Intent todo = shadowOf(select).getNextStartedActivity();
    assertEquals(Area.class, Ui.classOf(todo));
    assertEquals(4, todo.getIntExtra("pageNo", 0));
  }

  @Test
  public void backFromEachScreenLeadsToSelect() {
    // Back from each of these screens must start Select and finish the screen.
    Class<?>[] screens = {Area.class, AllSchedule.class, showReports.class, Settings.class};
    for (Class<?> type : screens) {
      Activity screen = Ui.open(type.asSubclass(Activity.class));
      screen.onBackPressed();
      assertEquals(Select.class, Ui.next(screen));
      assertTrue(screen.isFinishing());
    }
  }
}
