/*
 * A fragment whose options menu offers To Do, an alarm on/off item and Share. onPrepareOptionsMenu
 * sets the alarm item's title from taskSetting, and onOptionsItemSelected reads that title to
 * decide which value to store, so both must use the same two titles.
 */
package com.norvenia.planmyday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.norvenia.planmyday.db.SharedPref;

/**
 * A page of Area with the options menu of the other screens: To Do, the alarm toggle and Share.
 */
public class MenuShow extends Fragment {

	/**
	 * Used for settings and intents, and cast to Activity to finish it on To Do, so it must be an
	 * Activity.
	 */
	protected Context context;

	public MenuShow(Context context) {
		this.context = context;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.layout.menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Index 1 is the alarm item; its title follows the stored setting, as on Select.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		String alSetting = new SharedPref(context).getData("taskSetting");
		// An unset value counts as enabled; any value other than enable or disable leaves the item
		// as inflated.
		if (alSetting.equals("") || alSetting.equals("enable")) {
			menu.getItem(1).setTitle("Disable Alarm");
			menu.getItem(1).setIcon(R.drawable.soundoff);
		} else if (alSetting.equals("disable")) {
			menu.getItem(1).setTitle("Enable Alarm");
			menu.getItem(1).setIcon(R.drawable.soundon);
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case R.id.todo:
				Intent intent = new Intent(context, Area.class);
				intent.putExtra("pageNo", 4);
				// Opens Area on page 4 and closes the current screen.
				startActivity(intent);
				((Activity) context).finish();
				return true;

			case R.id.share:
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, "On Time Meter!\n Take a moment for plan your day and make pretty and easy your day.\nhttp://app.example/ontimemeter.aspx");
				startActivity(Intent.createChooser(shareIntent, "Share by"));
				return true;

			case R.id.disableAlarm:
				SharedPref obj = new SharedPref(context);
				if (item.getTitle().equals("Disable Alarm")) {
					obj.setData("taskSetting", "disable");
					Toast.makeText(context, "Alarm Disabled.", Toast.LENGTH_SHORT).show();
				} else if (item.getTitle().equals("Enable Alarm")) {
					obj.setData("taskSetting", "enable");
					Toast.makeText(context, "Alarm Enabled.", Toast.LENGTH_SHORT).show();
				}
				return true;
		}
		// Items this fragment does not handle go to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
