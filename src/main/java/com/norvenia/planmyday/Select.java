/*
 * Home screen of the app: a grid of four tiles, each opening another activity, plus an options
 * menu that opens a to-do page, shares a text message or flips a stored alarm flag. The alarm flag
 * lives in SharedPref under "taskSetting", and the menu's second item title is both built from it
 * and read back when tapped. Pressing Back records a time span in RecordsDB and, on a background
 * thread, sends each stored row to a SOAP service when mobile or Wi-Fi is connected, deleting the
 * rows it acknowledges. A nested dialog class saves a "pref" choice and rebuilds the grid.
 */
package com.norvenia.planmyday;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenia.planmyday.db.RecordsDB;
import com.norvenia.planmyday.db.SharedPref;
import com.norvenia.planmyday.service.ServiceUtil;
import com.norvenia.ws.Custom;
import com.norvenia.ws.WSConnect1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Select extends Activity {

  private GridView select_gridView;
  /**
   * Pixel size of the default display, read once in onCreate; getView sizes each tile image from
   * these.
   */
  private int screenWidth;
  private int screenHeight;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.select);
    ServiceUtil.initService(this);
    Display display = getWindowManager().getDefaultDisplay();
    // Read before the adapter is set, because getView divides these fields and would otherwise see
    // zero.
    screenWidth = display.getWidth();
    screenHeight = display.getHeight();
    select_gridView = (GridView) findViewById(R.id.select_gridView);
    select_gridView.setAdapter(new SelectGridAdapter());
  }

  /**
   * Backed by a fixed list of four maps with keys "int" (drawable id), "label" and "class"
   * (activity to open); the order they are added is their grid position.
   */
  class SelectGridAdapter extends BaseAdapter {

    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

    public SelectGridAdapter() {
      Map<String, Object> temp1 = new HashMap<String, Object>();
      temp1.put("int", R.drawable.plan_icon);
      temp1.put("label", "Set Schedule");
      temp1.put("class", Area.class);
      data.add(temp1);

      Map<String, Object> temp2 = new HashMap<String, Object>();
      temp2.put("int", R.drawable.reports_icon);
      temp2.put("label", "Show Reports");
      temp2.put("class", showReports.class);
      data.add(temp2);

      Map<String, Object> temp3 = new HashMap<String, Object>();
      temp3.put("int", R.drawable.gnome_planner);
      temp3.put("label", "My Schedules");
      temp3.put("class", AllSchedule.class);
      data.add(temp3);

      Map<String, Object> temp4 = new HashMap<String, Object>();
      temp4.put("int", R.drawable.settings);
      temp4.put("label", "Settings");
      temp4.put("class", Settings.class);
      data.add(temp4);
    }

    @Override
    public int getCount() {
      return data.size();
    }

    @Override
    public Object getItem(int position) {
      // Null is returned only for an empty list; a position outside the list still throws from
      // data.get.
      return data.isEmpty() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
      // A recycled view may have shown another tile, so the image, text, tag and listener are all
      // set again on every call.
      if (v == null) {
        v = LayoutInflater.from(Select.this).inflate(R.layout.selectgrid, parent, false);
      }
      ImageView selectgrid_imageView = (ImageView) v.findViewById(R.id.selectgrid_imageView);
      TextView selectgrid_textView = (TextView) v.findViewById(R.id.selectgrid_textView);
      selectgrid_imageView.setAdjustViewBounds(true);
      // Integer division, so a 720 by 1280 screen gives each image 240 by 426 pixels.
      selectgrid_imageView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3, screenHeight / 3));
      selectgrid_textView.setTextColor(getResources().getColor(R.color.white));
      Map<String, Object> temp = data.get(position);
      selectgrid_imageView.setImageResource((Integer) temp.get("int"));
      selectgrid_textView.setText((String) temp.get("label"));
      Class<? extends Activity> klass = (Class<? extends Activity>) temp.get("class");

      // The target class rides on the view's tag, so the listener reads it from the clicked view
      // instead of capturing the position.
      selectgrid_imageView.setTag(klass);
      selectgrid_imageView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
          Class<? extends Activity> klass = (Class<? extends Activity>) arg0.getTag();
          Intent intent = new Intent(Select.this, klass);
          // Select is finished as the target opens, so it is not left beneath it in the task.
          finish();
          startActivity(intent);
        }
      });
      return v;

    }
  }

  /**
   * Index 1 of the inflated menu is treated as the alarm toggle. Null, empty or "enable" count as
   * enabled and offer "Disable Alarm"; any value other than "disable" keeps the title from the
   * menu resource.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.layout.menu, menu);
    SharedPref obj = new SharedPref(Select.this);
    String alSetting = obj.getData("taskSetting");
    if (alSetting == null || alSetting.equals("") || alSetting.equals("enable")) {
      menu.getItem(1).setTitle("Disable Alarm");
    } else if (alSetting.equals("disable")) {
      menu.getItem(1).setTitle("Enable Alarm");
    }
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Runs before each display of the menu, so the title and icon follow the current stored setting,
   * including a change just made in onOptionsItemSelected.
   */
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {

    SharedPref obj = new SharedPref(Select.this);
    String alSetting = obj.getData("taskSetting");
    if (alSetting == null || alSetting.equals("") || alSetting.equals("enable")) {
      menu.getItem(1).setTitle("Disable Alarm");
      menu.getItem(1).setIcon(R.drawable.soundoff);
    } else if (alSetting.equals("disable")) {
      menu.getItem(1).setTitle("Enable Alarm");
      menu.getItem(1).setIcon(R.drawable.soundon);
    }

    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      case R.id.todo:
        Intent intent = new Intent(Select.this, Area.class);
        // Area receives pageNo 4 to choose which page it shows.
        intent.putExtra("pageNo", 4);
        startActivity(intent);
        Select.this.finish();
        break;

      case R.id.share:
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "On Time Meter!\n Take a moment for plan your day and make pretty and easy your day.\nhttp://app.example/ontimemeter.aspx");
        startActivity(Intent.createChooser(shareIntent, "Share by"));
        break;

      case R.id.disableAlarm:
        SharedPref obj = new SharedPref(Select.this);

        // The choice comes from the shown title, not the stored value. Example: stored "disable"
        // gives the title "Enable Alarm", a tap stores "enable", and the next menu display shows
        // "Disable Alarm".
        if (item.getTitle().equals("Disable Alarm")) {
          obj.setData("taskSetting", "disable");
          Toast.makeText(Select.this, "Alarm Disabled.", Toast.LENGTH_SHORT).show();
        } else if (item.getTitle().equals("Enable Alarm")) {
          obj.setData("taskSetting", "enable");
          Toast.makeText(Select.this, "Alarm Enabled.", Toast.LENGTH_SHORT).show();
        }
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    Select.this.finish();
    super.onBackPressed();

    // The task keeps using Select.this as its Context after finish has been called above.
    new AsyncTask<Void, Void, Void>() {

      WSConnect1 wsCon;

      @Override
      protected void onPostExecute(Void result) {
        wsCon = null;
        super.onPostExecute(result);
      }

      @Override
      protected void onPreExecute() {
        super.onPreExecute();

      }

      @Override
      protected Void doInBackground(Void... params) {

        SharedPref obj = new SharedPref(Select.this);

        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // End time is the current local time in 24-hour form; the start time is whatever is stored
        // under "currTimeDate".
        String edTime = sdf.format(d);

        RecordsDB recDB = new RecordsDB(Select.this);
        recDB.insertRow(obj.getData("currTimeDate"), edTime);
        recDB.readRow();
        // Each row holds a key at index 0 used for deletion, the start time at index 1 and the end
        // time at index 2.
        String[][] data = recDB.readRow();

        // When offline nothing is sent and the rows stay stored, so a later exit sends them
        // together with newer rows.
        if (checkNetwork()) {
          for (int i = 0; i < data.length; i++) {
            // each row: parameter name, value, value type
            Object paramArray[][] = new Object[5][3];
            String str = data[i][0];

            paramArray[0][0] = "devId";
            paramArray[0][1] = Custom.get_androidID(Select.this.getContentResolver());
            paramArray[0][2] = String.class;

            paramArray[1][0] = "mob";
            paramArray[1][1] = Select.this.getPhoneNumber();
            paramArray[1][2] = String.class;

            paramArray[2][0] = "stTime";
            paramArray[2][1] = data[i][1];
            paramArray[2][2] = String.class;

            paramArray[3][0] = "edTime";
            paramArray[3][1] = data[i][2];
            paramArray[3][2] = String.class;

            paramArray[4][0] = "comments";
            paramArray[4][1] = "Exit From PlanUrDay.";
            paramArray[4][2] = String.class;

            // Each row has its own try, so a failed call skips only that row and leaves it stored.
            try {
              wsCon = new WSConnect1(Custom.nameSpace(), Custom.func(), Custom.SOAP_Action(), Custom.URL());
              SoapPrimitive soap = wsCon.getResult(paramArray);

              System.out.println("WS :" + soap);

              // The reply text is parsed as an int; a non-numeric reply throws and is caught
              // below, and only a reply of 1 deletes the row.
              if (Integer.parseInt("" + soap) == 1) {
                recDB.deleteRow(str);
              }

            } catch (Exception e) {
              e.printStackTrace();
            }
          }

        }
        return null;
      }
    }.execute();
  }

  public boolean checkNetwork() {
    ConnectivityManager CM = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
    // True when either the mobile or the Wi-Fi connection is up. A device without one of them
    // has no NetworkInfo for it.
    NetworkInfo mobile = CM.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    NetworkInfo wifi = CM.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    // States other than CONNECTED, such as CONNECTING, count as offline.
    if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
      return true;
    } else {
      return false;
    }
  }

  public String getPhoneNumber() {
    TelephonyManager mTelephonyMgr;
    mTelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    // The line number is often unavailable; null or empty both become "NA", so the service always
    // gets a non-empty mob value.
    String no = mTelephonyMgr.getLine1Number();
    if (no == null || no.equals("")) {
      no = "NA";
      return no;
    }
    return no;

  }

  public String checkPref() {
    SharedPref obj = new SharedPref(Select.this);
    // This is the value the dialog's OK button saves under "pref".
    String pref = obj.getData("pref");
    return pref;
  }

  /**
   * Builds its dialog only when showDialog is called; dialog and radio_group are set there, and
   * the click handlers depend on them.
   */
  public class AlertDialogC {

    private Dialog dialog;
    private RadioGroup radio_group;
    Context context;

    public AlertDialogC(Context context) {
      this.context = context;
    }

    public void showDialog() {
      dialog = new Dialog(this.context);
      dialog.setTitle("Select your prefrence.");
      dialog.setContentView(R.layout.select_prefrence);
      dialog.show();
      // The buttons and group are looked up after setContentView, because they come from the
      // select_prefrence layout.
      Button ok_button = (Button) dialog.findViewById(R.id.ok_button);
      Button cancelbutton = (Button) dialog.findViewById(R.id.cancel_button);
      radio_group = (RadioGroup) dialog.findViewById(R.id.radio_group);

      ok_button.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
          int checked_radio = radio_group.getCheckedRadioButtonId();
          // With no button checked the group returns -1, which falls to default and stores "not".
          switch (checked_radio) {
            case R.id.sal_per:
              val = "salareid";
              break;
            case R.id.stdnt:
              val = "student";
              break;
            case R.id.busi_per:
              val = "business";
              break;
            default:
              val = "not";
              break;
          }
          SharedPref obj = new SharedPref(context);
          obj.setData("pref", val);
          System.out.println("FROM THE Button");
          dialog.dismiss();
          // A fresh adapter makes the grid rebuild every tile.
          select_gridView.setAdapter(new SelectGridAdapter());
        }
      });
      cancelbutton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
          // Cancel stores nothing, so any earlier "pref" value stays.
          dialog.dismiss();
          Toast.makeText(context, "Please set prefrence.", Toast.LENGTH_SHORT).show();
        }
      });
    }

    /**
     * Holds the last choice saved by the OK button on this dialog instance.
     */
    String val;
  }
}
