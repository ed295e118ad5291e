package com.norvenia.planmyday;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings.Secure;

import com.norvenia.planmyday.db.RecordsDB;
import com.norvenia.planmyday.db.SharedPref;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Select's back sends the session through the proxy settings to the stand-in in stubs/service. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private Process service;

  @Before
  public void session() throws Exception {
    Secure.putString(context.getContentResolver(), Secure.ANDROID_ID, "device-7");
    new SharedPref(context).setData("currTimeDate", "2026-12-15 08:00:00");
    // AsyncTasks run on the calling thread, so the sending is done before the asserts.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    System.setProperty("http.proxyHost", "127.0.0.1");
    try (ServerSocket free = new ServerSocket(0)) {
      System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
    }
  }

  @After
  public void stop() {
    // Cleared so later tests in the same JVM do not send through this port.
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
    if (service != null) {
      service.destroy();
    }
  }

  private static void leaveHome() {
    Ui.open(Select.class).onBackPressed();
    Ui.idle();
  }

  private static int storedRows(Context context) {
    return new RecordsDB(context).readRow().length;
  }

  @Test
  public void backSendsEveryStoredSessionAndDeletesTheSentRows() throws Exception {
    File sessions = File.createTempFile("sessions", ".txt");
    sessions.delete();
    int port = Integer.parseInt(System.getProperty("http.proxyPort"));
    service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "stubs/service/GetDataService.java", String.valueOf(port), sessions.getPath()).inheritIO().start();
    for (int tries = 0; ; tries++) {
      try (Socket probe = new Socket("127.0.0.1", port)) {
        break;
      } catch (IOException notYet) {
        if (tries == 300) {
          throw notYet;
        }
        Thread.sleep(100);
      }
    }
    new RecordsDB(context).insertRow("2026-12-14 09:00:00", "2026-12-14 09:30:00");
    leaveHome();
    List<String> lines = Files.readAllLines(sessions.toPath());
    assertEquals(2, lines.size());
    assertEquals("device-7\tNA\t2026-12-14 09:00:00\t2026-12-14 09:30:00\tExit From PlanUrDay.", lines.get(0));
    String[] fields = lines.get(1).split("\t");
    assertEquals("device-7", fields[0]);
    assertEquals("NA", fields[1]);
    // The new session starts at the fixed currTimeDate; its end is the current time, so only its
    // length is checked, that of the 19-character start.
    assertEquals("2026-12-15 08:00:00", fields[2]);
    assertEquals(19, fields[3].length());
    assertEquals("Exit From PlanUrDay.", fields[4]);
    assertEquals(0, storedRows(context));
  }

  @Test
  public void withoutAMobileRadioAndWithWifiDownTheRowStays() {
    shadowOf(context.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    leaveHome();
    assertEquals(1, storedRows(context));
  }

  @Test
  public void withTheServiceUnreachableTheRowStaysForNextTime() {
    // Each leave adds one unsent row: 1, then 2.
    leaveHome();
    assertEquals(1, storedRows(context));
    leaveHome();
    assertEquals(2, storedRows(context));
  }
}
