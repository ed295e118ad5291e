/*
 * Activity that shows a pie chart of report counts between two dates picked from spinners, plus a
 * pop-up menu for moving to other screens. onCreate fills both spinners from ReportDB.readDate and
 * draws the chart at once unless the first spinner's selected entry is "NA". After that, the
 * refresh button redraws it. showReportView asks ReportDB for the rows with status codes 1 to 4 in
 * the range, counts them and hands the counts to PieChartReport, replacing whatever the layoutL
 * container held. The options menu toggles the "taskSetting" preference between enable and
 * disable, using the item's title to decide which way.
 */
package com.norvenia.planmyday;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenia.planmyday.db.ReportDB;
import com.norvenia.planmyday.db.SharedPref;

import java.util.Set;

public class showReports extends Activity {
	/**
	 * Built once in onCreate and reused for every menu tap; its entry listeners are set each time
	 * the button opens it.
	 */
	private Dialog menuDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soon);

		final Spinner date1 = (Spinner) findViewById(R.id.date1_spin);
		final Spinner date2 = (Spinner) findViewById(R.id.date2_spin);
		Button refresh = (Button) findViewById(R.id.repbtn);

		ReportDB db = new ReportDB(this);

		Set<String> data = db.readDate();
		// Entries follow the Set's own iteration order.
		String[] date = new String[data.size()];

		int i = 0; // set Date of Spinner from array of String
		for (String s : data) {
			date[i] = s;
			i++;
		}

		// Initialization of spinners
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, date);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		date1.setAdapter(adapter);
		// Both spinners share one adapter, so both start on the same first entry.
		date2.setAdapter(adapter);

		// On start only the first spinner is checked for "NA", while the refresh button checks
		// both.
		if (date1.getSelectedItem().toString().equals("NA"))
			Toast.makeText(this, "Go to My Schedules and tap a alarm to make Report.", Toast.LENGTH_LONG).show();
		else
			showReportView(date1.getSelectedItem().toString(), date2.getSelectedItem().toString());

		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String date1FromSpinner1 = date1.getSelectedItem().toString();
				String date2FromSpinner2 = date2.getSelectedItem().toString();
				if (date1FromSpinner1.equals("NA") || date2FromSpinner2.equals("NA"))
					Toast.makeText(showReports.this, "Go to My All Schedules and tap a alarm to make Report.", Toast.LENGTH_LONG).show();
				else
					showReportView(date1FromSpinner1, date2FromSpinner2);
			}
		});

		// Menu Dialog
		// imgBtn to make gridDialog
		ImageButton imgBtn = (ImageButton) findViewById(R.id.imgbtnSelect);
		// make and initialize Dialog
		menuDialog = new Dialog(this);
		menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		menuDialog.setContentView(R.layout.menudialog);
		// assign Dialog's layout position
		Window window = menuDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.TOP | Gravity.LEFT;
		// Clearing FLAG_DIM_BEHIND keeps the screen behind the menu undimmed, and the gravity
		// places the menu at the top-left corner.
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(wlp);
		// Remove own layout
		LinearLayout rootLayout = (LinearLayout) menuDialog.findViewById(R.id.menidialogroot);
		LinearLayout myReportslayout = (LinearLayout) menuDialog.findViewById(R.id.reportsdlg);
		// The reportsdlg entry is removed before the dialog is first shown, so it never appears in
		// this screen's menu.
		rootLayout.removeView(myReportslayout);

		imgBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Views are looked up and listeners set again on each tap; each new listener
				// replaces the previous one, so one handler per entry stays active.
				LinearLayout gotoTodo = (LinearLayout) menuDialog.findViewById(R.id.todolistdlg);

				LinearLayout homeLayout = (LinearLayout) menuDialog.findViewById(R.id.homemenudlg);
				LinearLayout dailyToDoLayout = (LinearLayout) menuDialog.findViewById(R.id.dailyscheduledlg);
				LinearLayout mySchedules = (LinearLayout) menuDialog.findViewById(R.id.myscheduledlg);
				LinearLayout settingsLayout = (LinearLayout) menuDialog.findViewById(R.id.settingdlg);

				menuDialog.show();

				gotoTodo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Every menu entry dismisses the dialog before starting the next screen
						// and then finishes this activity, so it is not left on the back stack.
						menuDialog.dismiss();
						Intent intent = new Intent(showReports.this, Area.class);
						intent.putExtra("pageNo", 4);
						startActivity(intent);
						finish();
					}
				});

				homeLayout.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						menuDialog.dismiss();
						Intent intent = new Intent(showReports.this, Select.class);
						startActivity(intent);
						finish();
					}
				});

				dailyToDoLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						menuDialog.dismiss();
						Intent intent = new Intent(showReports.this, Area.class);
						intent.putExtra("pageNo", 0);
						startActivity(intent);
						finish();
					}
				});

				mySchedules.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						menuDialog.dismiss();
						Intent intent = new Intent(showReports.this, AllSchedule.class);
						startActivity(intent);
						finish();
					}
				});

				settingsLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						menuDialog.dismiss();
						Intent intent = new Intent(showReports.this, Settings.class);
						startActivity(intent);
						finish();
					}
				});

			}
		});

		// Cancelling by back or an outside touch also dismisses the dialog explicitly.
		menuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				menuDialog.dismiss();
			}
		});

	}

	public LinearLayout showReportView(String date1, String date2) {
		// Creating Pie chart
		Integer[] values = new Integer[4];
		String[] section = new String[4];
		ReportDB dbObj = new ReportDB(this);

		// Read data from DB
		values[0] = dbObj.getReport(date1, date2, "1").length;
		section[0] = "On Time";

		values[1] = dbObj.getReport(date1, date2, "2").length;
		section[1] = "Late";

		values[2] = dbObj.getReport(date1, date2, "3").length;
		section[2] = "Dismissed";

		values[3] = dbObj.getReport(date1, date2, "4").length;
		section[3] = "Postponed";

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Only low, medium, high and extra-high densities are matched; any other density leaves
		// dpi at 0 when it is passed to PieChartReport.
		int dpi = 0;
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			dpi = DisplayMetrics.DENSITY_LOW;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			dpi = DisplayMetrics.DENSITY_MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			dpi = DisplayMetrics.DENSITY_HIGH;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			dpi = DisplayMetrics.DENSITY_XHIGH;
			break;
		}

		PieChartReport report = new PieChartReport(values, section, dpi);
		View view = report.getPieView(this);

		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutL);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 0, 0, 0);

		// Removing the old views first makes each refresh replace the chart instead of stacking
		// another one below it.
		layout.removeAllViews();
		layout.addView(view, param);
		return layout;
	}

	/**
	 * List adapter over ReportDB rows for one status code or for all rows; each row shows columns
	 * 1, 2, 3 and 6.
	 */
	class RepReportsAdap extends BaseAdapter {
		String[][] rows;

		public RepReportsAdap(final String date1, final String date2, final int flag) {
			ReportDB dbObj = new ReportDB(showReports.this);
			// Only flags 9 and 1 to 4 assign rows; any other value leaves rows null, so callers
			// must pass one of these. With 9 the two dates are ignored.
			if (flag == 9) // when check single all
				rows = dbObj.readAll();
			else if (flag == 1) // when check single ontime
				rows = dbObj.getReport(date1, date2, String.valueOf(flag));
			else if (flag == 2) // when check single late
				rows = dbObj.getReport(date1, date2, String.valueOf(flag));
			else if (flag == 3) // when check single dismiss
				rows = dbObj.getReport(date1, date2, String.valueOf(flag));
			else if (flag == 4) // when check single postponed
				rows = dbObj.getReport(date1, date2, String.valueOf(flag));
		}

		@Override
		public int getCount() {
			return rows.length;
		}

		@Override
		public Object getItem(int position) {
			return rows[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// each row in the list stores info name,time, date
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.rep_row, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.name_rep);
			TextView time = (TextView) convertView.findViewById(R.id.time_rep);
			TextView date = (TextView) convertView.findViewById(R.id.date_rep);
			title.setText(rows[position][1]);
			// Hour and minute are joined as stored, so 9 and 5 show as "9:5" unless the stored
			// text is padded.
			time.setText(rows[position][2] + ":" + rows[position][3]);
			date.setText(rows[position][6]);

			return convertView;
		}
	}

	/** This method is called effect options menu call */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.layout.menu, menu);

		// A missing or empty setting counts as enabled, so the item first offers to disable.
		SharedPref obj = new SharedPref(this);
		String taskSetting = obj.getData("taskSetting");
		if (taskSetting == null || taskSetting.equals("") || taskSetting.equals("enable")) {
			menu.getItem(1).setTitle("Disable Alarm");
		} else if (taskSetting.equals("disable")) {
			menu.getItem(1).setTitle("Enable Alarm");
		}
		return super.onCreateOptionsMenu(menu);
	}

	/** This method is called effect options menu call */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs before the menu is shown, keeping title and icon in step with the stored setting;
		// onOptionsItemSelected relies on that title.
		SharedPref obj = new SharedPref(this);
		String taskSetting = obj.getData("taskSetting");
		if (taskSetting == null || taskSetting.equals("") || taskSetting.equals("enable")) {
			menu.getItem(1).setTitle("Disable Alarm");
			menu.getItem(1).setIcon(R.drawable.soundoff);
		} else if (taskSetting.equals("disable")) {
			menu.getItem(1).setTitle("Enable Alarm");
			menu.getItem(1).setIcon(R.drawable.soundon);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		switch (item.getItemId()) {
		case R.id.todo:
			Intent intent = new Intent(showReports.this, Area.class);
			intent.putExtra("pageNo", 4);
			startActivity(intent);
			finish();
			break;
		case R.id.disableAlarm:
			SharedPref obj = new SharedPref(showReports.this);
			// Which value is stored depends on the title set by onPrepareOptionsMenu, so the title
			// must match one of these two strings exactly.
			if (item.getTitle().equals("Disable Alarm")) {
				obj.setData("taskSetting", "disable");
				Toast.makeText(showReports.this, "Alarm Disabled.", Toast.LENGTH_SHORT).show();
			}
			else if(item.getTitle().equals("Enable Alarm")) {
				obj.setData("taskSetting", "enable");
				Toast.makeText(showReports.this, "Alarm Enabled.", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Both handled cases still fall through to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Select is started first, then super.onBackPressed finishes this activity.
		Intent intent = new Intent(this, Select.class);
		startActivity(intent);
		super.onBackPressed();
	}
}
