/*
 * Reads and edits renamable labels stored in settings under their default text; when nothing is
 * saved, the key itself serves as the label.
 */
package com.norvenia.planmyday;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.norvenia.planmyday.db.SharedPref;

/**
 * The page titles of Area, which the person may rename; each is saved under its default text.
 */
public class LabelEdit {

	public static String readLabel(String key, Context context) {
		String label = new SharedPref(context).getData(key);
		return label.equals("") ? key : label;
	}

	public static void setLabel(final Context context, final String key, final TextView textView) {
		final EditText input = new EditText(context);
		input.setText(textView.getText());
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("Change Label");
		alert.setView(input);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// A blank entry is saved as "", which readLabel turns back into the key, so
				// clearing the box restores the default text.
				String value = input.getText().toString().trim();
				new SharedPref(context).setData(key, value);
				textView.setText(readLabel(key, context));
			}
		});
		alert.setNegativeButton("Cancel", null);
		alert.show();
	}
}
