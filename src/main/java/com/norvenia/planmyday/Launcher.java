/*
 * Stamps the start time in settings, then opens Select and finishes, so Back from Select does not
 * return to this blank screen.
 */
package com.norvenia.planmyday;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvenia.planmyday.db.SharedPref;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records when the session started, in the form Select's back stores its end, and opens Select.
 */
public class Launcher extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new SharedPref(this).setData("currTimeDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		startActivity(new Intent(this, Select.class));
		finish();
	}
}
