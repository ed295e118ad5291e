/*
 * Shows the add-task dialog, whose spinner lists the custom groups, then Official and Personal,
 * preset to the tapped group. Set checks the description, the date and any time clash, then
 * broadcasts the task for AlarmReceiver to store and reloads the expandable list; Cancel only
 * dismisses.
 */
package com.norvenia.planmyday;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.norvenia.planmyday.adapter.ExpAdapter;
import com.norvenia.planmyday.db.DBAdapter;
import com.norvenia.planmyday.db.EventTypeDB;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The add-task dialog of a to-do group row, with that group chosen. It checks and sends the task
 * as Area's own dialog does, then reloads the list.
 */
public class ShowDialog {

	/**
	 * type becomes the broadcast's name extra, which AlarmReceiver uses to choose how the event is
	 * stored; groupPosition must be a valid spinner index.
	 */
	public static void showDialog(final Context context, String title, final String type,
			final ExpandableListView exp, int groupPosition) {
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog);
		dialog.setTitle(title);
		dialog.show();

		Button setButton = (Button) dialog.findViewById(R.id.button1);
		Button cancelButton = (Button) dialog.findViewById(R.id.button2);
		final CheckBox onOff = (CheckBox) dialog.findViewById(R.id.onOff);
		final Spinner eventSpinner = (Spinner) dialog.findViewById(R.id.eventSpin);
		final EditText desc = (EditText) dialog.findViewById(R.id.desc);
		final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker1);
		final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker1);
		// The groups in ExpAdapter's order, so the row's position is its place in the spinner.
		List<String> eventName = new EventTypeDB(context).readEventType();
		eventName.add("Official");
		eventName.add("Personal");
		ArrayAdapter<String> eventSpinnerAdap = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, eventName);
		eventSpinnerAdap.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		eventSpinner.setAdapter(eventSpinnerAdap);
		eventSpinner.setSelection(groupPosition);

		setButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (desc.getText().toString().trim().equals("")) {
					Toast.makeText(context, "Please give description.", Toast.LENGTH_LONG).show();
					// Returns before any other check, so the dialog stays open and the list is not
					// reloaded.
					return;
				}
				String hours = String.format("%02d", timePicker.getCurrentHour());
				String minutes = String.format("%02d", timePicker.getCurrentMinute());
				// DatePicker months run from 0 to 11, hence the +1; zero padding makes the result
				// compare as text in date order, which the past-date check relies on.
				String d = String.format("%04d-%02d-%02d", datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth());
				String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

				// Clash check on the padded hour and minute, the form the Events rows hold.
				int flagOfCheck = 0;
				DBAdapter db = new DBAdapter(context);
				// Counts the rows already at the same date, hour and minute; any match blocks the
				// save.
				Cursor cur = db.getReadableDatabase().rawQuery(
						"select hours, minutes from Events where dateOld=?", new String[] { d });
				while (cur.moveToNext()) {
					if (hours.equals(cur.getString(0)) && minutes.equals(cur.getString(1)))
						flagOfCheck++;
				}
				cur.close();
				db.close();

				// The past date is checked before a clash, so a past date shows only the toast;
				// both cases leave the dialog open.
				if (d.compareTo(today) < 0) {
					Toast.makeText(context, "Selected date is must be equal or after current date.", Toast.LENGTH_SHORT).show();
				} else if (flagOfCheck != 0) {
					AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
					alertbox.setIcon(R.drawable.alert);
					alertbox.setTitle("Alert!");
					alertbox.setMessage("You have already plan schedule on this selected Date and Time.");
					alertbox.setNegativeButton("Cancel", null);
					alertbox.show();
				} else {
					Intent intent = new Intent();
					intent.setAction("com.dialnet.planurday.intent.action.MAIN_RECEIVER");
					intent.putExtra("name", type);
					intent.putExtra("hours", hours);
					intent.putExtra("minutes", minutes);
					intent.putExtra("data1", desc.getText().toString());
					intent.putExtra("data2", eventSpinner.getSelectedItem().toString());
					// An empty but non-null data3 with data1 set means that, for any name other
					// than To Do Event, AlarmReceiver stores the task with setType2Alarm.
					intent.putExtra("data3", "");
					intent.putExtra("flag", onOff.isChecked() ? 1 : 0);
					intent.putExtra("date", d);
					intent.putExtra("flag1", 0);
					context.sendBroadcast(intent);
					dialog.dismiss();
				}
				// Runs after every check that gets past the description, rejected ones included,
				// so the list is rebuilt whether or not a task was sent.
				exp.setAdapter(new ExpAdapter(context, exp));
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}
}
