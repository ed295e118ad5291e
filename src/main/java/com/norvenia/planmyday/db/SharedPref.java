/*
 * Wraps one private preferences file and stores every setting as a string.
 */
package com.norvenia.planmyday.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept as text in one preferences file.
 */
public class SharedPref {
	private SharedPreferences pref;

	public SharedPref(Context context) {
		pref = context.getSharedPreferences("planurday", Context.MODE_PRIVATE);
	}

	/**
	 * Returns "" for a key never set, so callers can compare or split the result at once.
	 */
	public String getData(String key) {
		return pref.getString(key, "");
	}

	public void setData(String key, String value) {
		// commit writes before it returns, so a new SharedPref reads the value back at once.
		pref.edit().putString(key, value).commit();
	}
}
