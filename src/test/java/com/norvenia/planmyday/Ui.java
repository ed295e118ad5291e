/*
 * Acts on the app as a user would under Robolectric; every action that posts work is followed by
 * idling the main looper so its effects show before the next assert.
 */
package com.norvenia.planmyday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the tests do as a person would: open screens, tap views, menu items and list rows. */
final class Ui {
  private Ui() {}

  static <T extends Activity> T open(Class<T> type) {
    return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
  }

  static <T extends Activity> T open(Class<T> type, Intent intent) {
    // setup() runs create, start, resume and visible, so views are laid out for taps.
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The screen the activity opened last, or null. */
  static Class<?> next(Activity activity) {
    // getNextStartedActivity also removes the intent, so each started screen is reported once.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    return intent == null ? null : classOf(intent);
  }

  static Class<?> classOf(Intent intent) {
    try {
      return Class.forName(intent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  static void tap(View view) {
    view.performClick();
    idle();
  }

  /** Opens the options menu, as its button does, and taps the item. */
  static Menu menu(Activity activity, int item) {
    Menu menu = shadowOf(activity).getOptionsMenu();
    // Preparing before the tap lets the activity set up its items, and again after so the returned
    // menu shows their new state; item 0 only prepares it.
    activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
    if (item != 0) {
      menu.performIdentifierAction(item, 0);
      idle();
      activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
    }
    return menu;
  }

  static Dialog dialog() {
    return ShadowDialog.getLatestDialog();
  }

  static void tapRow(AdapterView<?> list, int position) {
    shadowOf(list).populateItems();
    // getChildAt counts laid-out rows, so position must be among them; it is also passed as the
    // id.
    list.performItemClick(list.getChildAt(position), position, position);
    idle();
  }
}
