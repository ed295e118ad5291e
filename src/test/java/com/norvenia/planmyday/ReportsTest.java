/*
 * Fills the report table with four remarks over two dates. It then drives the report screen's two
 * date spinners and report button, and reads the chart legend to check the count for each status.
 * A second test checks the screen when no reports exist.
 */
package com.norvenia.planmyday;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvenia.planmyday.db.ReportDB;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Finds the date by its text in the spinner's adapter, so a test need not know the order the
   * dates are listed in.
   */
  static void choose(Spinner spinner, String date) {
    @SuppressWarnings("unchecked")
    ArrayAdapter<String> dates = (ArrayAdapter<String>) spinner.getAdapter();
    spinner.setSelection(dates.getPosition(date));
  }

  static String[] legend(showReports screen) {
    // The chart is the first child of layoutL. Its child 0 is skipped, and each later child is one
    // legend line.
    LinearLayout chart = (LinearLayout) ((LinearLayout) screen.findViewById(R.id.layoutL)).getChildAt(0);
    String[] lines = new String[chart.getChildCount() - 1];
    for (int i = 0; i < lines.length; i++) {
      lines[i] = ((TextView) chart.getChildAt(i + 1)).getText().toString();
    }
    return lines;
  }

  @Test
  public void chartCountsTheRemarksBetweenTheChosenDates() {
    String first = TodoTest.iso(TodoTest.day(-1));
    String second = TodoTest.iso(TodoTest.day(0));
    ReportDB reports = new ReportDB(context);
    // The integer argument is the remark code the chart counts by: two rows carry 1, one carries 2
    // and one carries 4.
    reports.insertReportRow("Rise", "07", "30", "", 1, first, "0");
    reports.insertReportRow("Lunch", "13", "00", "", 2, first, "0");
    reports.insertReportRow("Rise", "07", "30", "", 1, second, "0");
    reports.insertReportRow("Gym", "18", "00", "", 4, second, "0");

    showReports screen = Ui.open(showReports.class);
    Spinner from = screen.findViewById(R.id.date1_spin);
    Spinner to = screen.findViewById(R.id.date2_spin);
    for (Spinner spinner : new Spinner[] {from, to}) {
      assertEquals(2, spinner.getCount());
      // Both spinners list each stored date. Only the set is compared, not the order.
      assertEquals(new HashSet<>(Arrays.asList(first, second)),
          new HashSet<>(Arrays.asList(spinner.getItemAtPosition(0), spinner.getItemAtPosition(1))));
    }
    choose(from, first);
    choose(to, second);
    Ui.tap(screen.findViewById(R.id.repbtn));
    // From first to second takes all four rows. Code 1 twice gives On Time 2, code 2 gives Late 1,
    // code 4 gives Postponed 1, and nothing is Dismissed.
    assertEquals(Arrays.asList("\u25A0 On Time: 2", "\u25A0 Late: 1", "\u25A0 Dismissed: 0", "\u25A0 Postponed: 1"),
        Arrays.asList(legend(screen)));

    choose(from, second);
    Ui.tap(screen.findViewById(R.id.repbtn));
    // Tapping the button again replaces the chart, so layoutL still has one child.
    assertEquals(1, ((LinearLayout) screen.findViewById(R.id.layoutL)).getChildCount());
    // With both ends on the second date only Rise and Gym count, so On Time and Postponed are 1
    // each.
    assertEquals(Arrays.asList("\u25A0 On Time: 1", "\u25A0 Late: 0", "\u25A0 Dismissed: 0", "\u25A0 Postponed: 1"),
        Arrays.asList(legend(screen)));
  }

  @Test
  public void withoutReportsTheScreenSaysHowToMakeOne() {
    showReports screen = Ui.open(showReports.class);
    assertEquals("Go to My Schedules and tap a alarm to make Report.", ShadowToast.getTextOfLatestToast());
    assertEquals(0, ((LinearLayout) screen.findViewById(R.id.layoutL)).getChildCount());
    // Without reports the from spinner shows "NA" and no chart is built.
    assertEquals("NA", ((Spinner) screen.findViewById(R.id.date1_spin)).getSelectedItem());
  }
}
