/*
 * Resolves the launch intent to an activity class and builds it through its full lifecycle, then
 * builds the activity it started in the same way. The views of the second screen are walked
 * recursively for their texts. Its decor view is drawn into a bitmap, which works because the
 * class runs in native graphics mode.
 */
package com.norvenia.planmyday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the program under Robolectric as a phone does: the manifest's launcher activity, then the
 * screen it opens, whose texts are printed and whose picture goes to target/start.png. Back then
 * ends the session, as a person leaving the home screen does. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The phone's part: a device id, and media info for the tones the player opens.
    Secure.putString(context.getContentResolver(), Secure.ANDROID_ID, "robolectric-device");
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    // Runs AsyncTask work inline on the calling thread, so background loads finish before the
    // screen is inspected.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Activity launcher = open(launch);
    // The launcher's first started activity becomes the screen that is printed and pictured.
    Activity screen = open(shadowOf(launcher).getNextStartedActivity());
    System.out.println("Screen: " + screen.getClass().getSimpleName());
    View root = screen.getWindow().getDecorView();
    printTexts(root);
    // The bitmap takes the decor view's size, which setup() has already measured and laid out.
    Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(picture));
    try (FileOutputStream out = new FileOutputStream("target/start.png")) {
      // PNG is lossless, so the quality argument has no effect.
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Picture: target/start.png");

    screen.onBackPressed();
    // Idling the main looper runs the work posted by the back press before the message is printed.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("Back pressed: the session has ended.");
  }

  @SuppressWarnings("unchecked")
  private static Activity open(Intent intent) throws Exception {
    Class<? extends Activity> type =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  private static void printTexts(View view) {
    // Buttons and text fields are TextViews too, so their texts print as well. Views that are not
    // shown are skipped, but their children are still walked.
    if (view instanceof TextView && view.isShown()) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
