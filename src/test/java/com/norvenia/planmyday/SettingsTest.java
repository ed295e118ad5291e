/*
 * Checks the Settings screen's controls against the values they store in SharedPref and restore on
 * reopening. Each test opens Settings and drives the melody dialog, the volume bar, the
 * checkboxes, the spinners or the menu dialog. It then reads the preference directly, and often
 * opens Settings again to confirm that the stored value is shown.
 */
package com.norvenia.planmyday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvenia.planmyday.db.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  /**
   * Built on the application context, so it reads the same preferences the activity writes.
   */
  private final SharedPref pref = new SharedPref(RuntimeEnvironment.getApplication());

  @Before
  public void tones() {
    // Robolectric's media player needs media info for a source before it can prepare and play it.
    // Every tone here gets a 500 ms duration and no preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
  }

  /**
   * Returns the newest alert dialog, so it must be called right after the tap that opens it.
   */
  private AlertDialog openMelodies(Settings settings) {
    Ui.tap(settings.findViewById(R.id.RingBtn));
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void tappedMelodyIsPreviewedAndSelectSavesIt() {
    Settings settings = Ui.open(Settings.class);
    Button ringBtn = settings.findViewById(R.id.RingBtn);
    assertEquals("Alarm Beep", ringBtn.getText());

    AlertDialog melodies = openMelodies(settings);
    // Row 2 of the melody list is the wakeupflute tone. A tap only previews it.
    Ui.tapRow((ListView) shadowOf(melodies).getView(), 2);
    assertTrue(settings.mPlayer.isPlaying());
    assertEquals(R.raw.wakeupflute, shadowOf(settings.mPlayer).getSourceResId());
    // Cancel stops the preview and leaves the melody preference empty.
    Ui.tap(melodies.getButton(DialogInterface.BUTTON_NEGATIVE));
    assertEquals("", pref.getData("melody"));
    assertFalse(settings.mPlayer.isPlaying());

    melodies = openMelodies(settings);
    Ui.tapRow((ListView) shadowOf(melodies).getView(), 2);
    Ui.tap(melodies.getButton(DialogInterface.BUTTON_POSITIVE));
    assertEquals("Wake Up Flute", ringBtn.getText());
    // The preference stores the tone's resource id as text, next to its display name.
    assertEquals(String.valueOf(R.raw.wakeupflute), pref.getData("melody"));
    assertEquals("Wake Up Flute", pref.getData("melodyName"));
    assertEquals("Wake Up Flute", ((Button) Ui.open(Settings.class).findViewById(R.id.RingBtn)).getText());
  }

  @Test
  public void draggingTheVolumeBarShowsAndSavesItsValue() {
    Settings settings = Ui.open(Settings.class);
    SeekBar bar = settings.findViewById(R.id.VolumeBar);
    // The bar starts at 5 when no volume is stored.
    assertEquals(5, bar.getProgress());
    SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
    drag.onStartTrackingTouch(bar);
    // A drag that ends without moving still stores the current value.
    drag.onStopTrackingTouch(bar);
    assertEquals("5", pref.getData("ringVolume"));
    drag.onStartTrackingTouch(bar);
    bar.setProgress(3);
    // While dragging, each change shows a toast whose custom view carries the value. Storing waits
    // until the drag ends.
    TextView value = ShadowToast.getLatestToast().getView().findViewById(R.id.textView111);
    assertEquals("3", value.getText().toString());
    assertEquals("5", pref.getData("ringVolume"));
    drag.onStopTrackingTouch(bar);
    assertEquals("3", pref.getData("ringVolume"));
    assertEquals(3, ((SeekBar) Ui.open(Settings.class).findViewById(R.id.VolumeBar)).getProgress());
  }

  @Test
  public void boxesAndSpinnersAreStoredAndComeBack() {
    Settings settings = Ui.open(Settings.class);
    Spinner silence = settings.findViewById(R.id.silenceSpin);
    Spinner snooze = settings.findViewById(R.id.snoozeSpin);
    assertEquals("1", silence.getSelectedItem());
    assertEquals("5", snooze.getSelectedItem());
    CheckBox vibrate = settings.findViewById(R.id.vibrateChk);
    CheckBox taskComp = settings.findViewById(R.id.taskCheck);
    vibrate.performClick();
    taskComp.performClick();
    // Two clicks bring the task box back to unchecked. The stored value follows each click and
    // ends at "false".
    taskComp.performClick();
    assertEquals("true", pref.getData("vibrate"));
    assertEquals("false", pref.getData("taskComp"));
    silence.setSelection(2);
    snooze.setSelection(6);
    // Choosing a spinner item stores nothing by itself; the button next to it saves the choice.
    assertEquals("", pref.getData("silenceTime"));
    Ui.tap(settings.findViewById(R.id.silenceBtn));
    Ui.tap(settings.findViewById(R.id.snoozeBtn));
    // Each position maps to an item one higher: silence position 2 is "3" and snooze position 6 is
    // "7".
    assertEquals("3", pref.getData("silenceTime"));
    assertEquals("7", pref.getData("snoozeTime"));

    settings = Ui.open(Settings.class);
    assertTrue(((CheckBox) settings.findViewById(R.id.vibrateChk)).isChecked());
    assertFalse(((CheckBox) settings.findViewById(R.id.taskCheck)).isChecked());
    assertEquals("3", ((Spinner) settings.findViewById(R.id.silenceSpin)).getSelectedItem());
    assertEquals("7", ((Spinner) settings.findViewById(R.id.snoozeSpin)).getSelectedItem());
  }

  @Test
  public void menuDialogLacksSettingsAndOpensEachOtherScreen() {
    int[] entries = {R.id.homemenudlg, R.id.myscheduledlg, R.id.dailyscheduledlg, R.id.todolistdlg, R.id.reportsdlg};
    // Three parallel arrays hold the entry tapped, the screen expected and the pageNo extra. A
    // pageNo of -1 means no extra was set, because -1 is the default passed to getIntExtra.
    Class<?>[] screens = {Select.class, AllSchedule.class, Area.class, Area.class, showReports.class};
    int[] pages = {-1, -1, 0, 4, -1};
    for (int i = 0; i < entries.length; i++) {
      // A fresh Settings is opened each round, because every entry finishes the screen it was
      // chosen from.
      Settings settings = Ui.open(Settings.class);
      Ui.tap(settings.findViewById(R.id.imgbtnSelect));
      Dialog menu = Ui.dialog();
      assertTrue(menu.isShowing());
      // When shown from Settings, the menu leaves out its own Settings entry.
      assertNull(menu.findViewById(R.id.settingdlg));
      Ui.tap(menu.findViewById(entries[i]));
      Intent next = shadowOf(settings).getNextStartedActivity();
      assertEquals(screens[i], Ui.classOf(next));
      assertEquals(pages[i], next.getIntExtra("pageNo", -1));
      assertTrue(settings.isFinishing());
    }
  }
}
