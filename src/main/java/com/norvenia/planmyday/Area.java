/*
 * Runs a six-page swipeable setup screen for a daily routine, where each page edits one or more
 * timed events and whether each has a reminder. When its view is built, every timed page reads its
 * stored row through DBAdapter.readEvent, shows the time as 12-hour text made by getTimeString and
 * getTimeType, and moves its TimePickerDialog to the same time. When the user picks a time or
 * ticks a checkbox, the page slices that text back into 24-hour hour and minute strings and sends
 * them, with the page's editable label, as a broadcast on the app's main receiver action. The
 * to-do page instead edits groups and dated to-do rows through EventTypeDB and DBAdapter and lists
 * them through ExpAdapter. The activity holds the screen size that the pages use to size their
 * header images, and the current page index that drives the row of page indicators.
 */
package com.norvenia.planmyday;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.norvenia.planmyday.adapter.ExpAdapter;
import com.norvenia.planmyday.adapter.ToDoAdapter;
import com.norvenia.planmyday.db.DBAdapter;
import com.norvenia.planmyday.db.EventTypeDB;
import com.norvenia.planmyday.db.SharedPref;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The pages are inner, non-static classes, so they read the activity's screen size fields, its
 * time formatters and Area.this as a Context directly. The deprecation warnings silenced here come
 * from calls such as Display.getWidth, Display.getHeight, ViewPager.setOnPageChangeListener and
 * TimePicker.setCurrentHour.
 */
@SuppressWarnings("deprecation")
public class Area extends FragmentActivity{
	private ViewPager area_pager;
	/**
	 * Row that the indicator views are appended to; it is emptied before each rebuild.
	 */
	private LinearLayout area_pageindicatorParent;
	/**
	 * Index of the page on show; onPageSelected updates it, and setPageIndicators uses it to place
	 * the green bullet.
	 */
	private int pageNo;
	/**
	 * Page count taken from the adapter, six here; setPageIndicators uses it to know how many
	 * white bullets follow the green one.
	 */
	private int pageTotal;
	/**
	 * Display size in pixels, read once in onCreate. Each page sizes its header image to a quarter
	 * of each dimension, so a 720 by 1280 screen gives a 180 by 320 image.
	 */
	private int screenWidth;
	private int screenHeight;
	
	
	/**
	 * Back first opens a new Select screen and only then lets the default handling finish this
	 * activity, so the user lands on Select whatever screen lay underneath this one.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(
                Area.this,
                Select.class);
        startActivity(intent);
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages are inner fragments with arguments, which the fragment manager cannot rebuild
		// after a rotation or a restored process, so the adapter makes them afresh instead.
		super.onCreate(null);
		setContentView(R.layout.area);
		
		// The display size is read before the pager gets its adapter, because every page's
		// onCreateView divides these fields by four when it is laid out.
		Display display = getWindowManager().getDefaultDisplay(); 
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		area_pageindicatorParent = (LinearLayout) findViewById(R.id.area_pageindicatorParent);
		
		Intent intent = getIntent();
		// A caller can open the wizard at a given page through the "pageNo" extra; without one it
		// starts at 0, the wake up page.
		int val = intent.getIntExtra("pageNo", 0);
		area_pager = (ViewPager) findViewById(R.id.area_pager);
		AreaPagerAdapter adapter = new AreaPagerAdapter(getSupportFragmentManager());
		  
		// Keeping as many off-screen pages as there are pages keeps all six views alive. Each
		// page's onCreateView, with its database reads and listener setup, then runs once, and
		// does not run again each time the user swipes back to a page that had been dropped.
		area_pager.setOffscreenPageLimit(adapter.getCount());
		area_pager.setAdapter(adapter);
		pageNo = val;
		pageTotal = adapter.getCount();
		
		// The jump to the start page happens before the change listener is set, so the listener
		// does not fire for it. The first indicator row is therefore drawn by the explicit call
		// below.
		area_pager.setCurrentItem(val);
		setPageIndicators(pageNo);
		
		area_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageSelected(int position) {
				// setPageIndicators only appends views, so the old row is cleared first; without
				// this, every swipe would add another full row.
				area_pageindicatorParent.removeAllViews();
				pageNo = position;
				setPageIndicators(pageNo);

			}
		});
	}
	
	/**
	 * Rebuilds the indicator row as a previous arrow, one white bullet for each page before the
	 * current one, a green bullet for the current page, white bullets for the rest, and a next
	 * arrow. For pageNo 2 of 6 that gives previous, two white, green, three white and next: eight
	 * views. The parameter hides the field of the same name, and the caller must empty the row
	 * first.
	 */
	public void setPageIndicators(int pageNo){
		// Scales the width from 0 to 1 with the height fixed, pivoting on the left edge, so each
		// arrow grows out to the right over one second.
		ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f,
	            1.0f, 1.0f,
	            Animation.RELATIVE_TO_SELF, 0.0f,
	            Animation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(1000);
		
		ImageView previous = new ImageView(Area.this);
		previous.setImageResource(R.drawable.previous);
		previous.setAnimation(animation);
		area_pageindicatorParent.addView(previous);
		int i;
		// One white bullet for each page before the current one, so page 0 gets none here.
		for(i=0;i<pageNo;i++){
			ImageView iv = new ImageView(Area.this);
			iv.setImageResource(R.drawable.bullet_white);
			area_pageindicatorParent.addView(iv);
		}
		ImageView iv = new ImageView(Area.this);
		iv.setImageResource(R.drawable.bullet_green);
		area_pageindicatorParent.addView(iv);
		// White bullets for the pages after the current one; on the last page this loop adds none.
		for(i=pageNo+1;i<pageTotal;i++){
			ImageView iv1 = new ImageView(Area.this);
			iv1.setImageResource(R.drawable.bullet_white);
			area_pageindicatorParent.addView(iv1);
		}
		
		ScaleAnimation animation2 = new ScaleAnimation(0.0f, 1.0f,
	            1.0f, 1.0f,
	            Animation.RELATIVE_TO_SELF, 0.0f,
	            Animation.RELATIVE_TO_SELF, 1.0f);
		animation2.setDuration(1000);
		ImageView next = new ImageView(Area.this);
		next.setImageResource(R.drawable.next);
		next.setAnimation(animation2);
		area_pageindicatorParent.addView(next);
	}
	/**
	 * Edits three events, Breakfast, Lunch and Dinner, on one page. Each has its own time text,
	 * picker, change button and reminder checkbox, and all three share one label, read under "Meal
	 * Time", that goes out as data2 with each broadcast.
	 */
	public class BreakfastLunchDinnerFragment extends MenuShow {

		private int layout_id;
		private ImageButton frgbld_buttonChangeBreakfastTime;
		private ImageButton frgbld_buttonChangeLunchTime;
		private ImageButton frgbld_buttonChangeDinnerTime;
		private TextView frgbld_textViewBreakfastTime;
		private TextView frgbld_textViewLunchTime;
		private TextView frgbld_textViewDinnerTime;
		private TextView frgbld_textViewLabel;

		private String defaultTime;
		private CheckBox frgbld_checkBoxBreakfast;
		private CheckBox frgbld_checkBoxLunch;
		private CheckBox frgbld_checkBoxDinner;
		
		private boolean flagl = false;
		private boolean flagd =false;
		private boolean flagb = false;

		private TimePickerDialog.OnTimeSetListener timePickerListenerBreakfast;
		private TimePickerDialog timePickerDialogBreakfast;
		
		private TimePickerDialog.OnTimeSetListener timePickerListenerLunch;
		private TimePickerDialog timePickerDialogLunch;
		
		private TimePickerDialog.OnTimeSetListener timePickerListenerDinner;
		private TimePickerDialog timePickerDialogDinner;

		/**
		 * Each picker starts at midnight in 12-hour mode; onCreateView later moves it to the
		 * stored time, so the zero values show only before that runs.
		 */
		public BreakfastLunchDinnerFragment(int layout_id) {
			super(Area.this);
			this.layout_id = layout_id;
			defaultTime = "00:00 AM";
			timePickerListenerBreakfast = new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					// The text must be set before submit_breakfast runs, because that method reads
					// the time back from this TextView and not from the picker values.
					String timeStr = getTimeString(hourOfDay, minute);
					String timeType = getTimeType(hourOfDay, minute);
					frgbld_textViewBreakfastTime.setText((timeStr) + " " + timeType);
					submit_breakfast();

				}
			};
			// The false argument is is24HourView, so the dialog shows an AM/PM picker while still
			// reporting hourOfDay from 0 to 23.
			timePickerDialogBreakfast = new TimePickerDialog(Area.this,
					timePickerListenerBreakfast, 0, 0, false);
			
			timePickerListenerLunch = new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					String timeStr = getTimeString(hourOfDay, minute);
					String timeType = getTimeType(hourOfDay, minute);
					frgbld_textViewLunchTime.setText((timeStr) + " " + timeType);
					// Only the lunch row is resent; breakfast and dinner are left as they are.
					submit_lunch();

				}
			};
			timePickerDialogLunch = new TimePickerDialog(Area.this,
					timePickerListenerLunch, 0, 0, false);
			
			timePickerListenerDinner = new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					String timeStr = getTimeString(hourOfDay, minute);
					String timeType = getTimeType(hourOfDay, minute);
					frgbld_textViewDinnerTime.setText((timeStr) + " " + timeType);
					submit_dinner();

				}
			};
			timePickerDialogDinner = new TimePickerDialog(Area.this,
					timePickerListenerDinner, 0, 0, false);
		
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			// Inflating with a null parent means the root's own layout parameters from the XML are
			// not applied; the fragment manager attaches the returned view to the pager.
			ViewGroup root = (ViewGroup)inflater.inflate(layout_id, null);
			ImageView frgbld_imageView = (ImageView) root.findViewById(R.id.frgbld_imageView);
			frgbld_imageView.setImageResource(R.drawable.coffeeicon);
			frgbld_imageView.setAdjustViewBounds(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					screenWidth/4,screenHeight/4);
			frgbld_imageView.setLayoutParams(params);
			frgbld_imageView.requestLayout();
			frgbld_buttonChangeBreakfastTime = (ImageButton) root
					.findViewById(R.id.frgbld_buttonChangeBreakfastTime);
			frgbld_buttonChangeLunchTime = (ImageButton) root
					.findViewById(R.id.frgbld_buttonChangeLunchTime);
			frgbld_buttonChangeDinnerTime = (ImageButton) root
					.findViewById(R.id.frgbld_buttonChangeDinnerTime);
			frgbld_textViewBreakfastTime = (TextView) root.findViewById(R.id.frgbld_textViewBreakfastTime);
			frgbld_textViewLunchTime = (TextView) root.findViewById(R.id.frgbld_textViewLunchTime);
			frgbld_textViewDinnerTime = (TextView) root.findViewById(R.id.frgbld_textViewDinnerTime);
			frgbld_textViewLabel = (TextView) root.findViewById(R.id.frgbld_textViewLabel);
			frgbld_checkBoxBreakfast = (CheckBox) root.findViewById(R.id.frgbld_checkBoxBreakfast);
			frgbld_checkBoxLunch = (CheckBox) root.findViewById(R.id.frgbld_checkBoxLunch);
			frgbld_checkBoxDinner = (CheckBox) root.findViewById(R.id.frgbld_checkBoxDinner);

			frgbld_textViewLabel.setText(LabelEdit.readLabel("Meal Time",Area.this));
			frgbld_textViewLabel.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					LabelEdit.setLabel(Area.this,"Meal Time",
							frgbld_textViewLabel);
					
				}
				
			});
			DBAdapter adapter = new DBAdapter(Area.this);
			// readEvent returns the stored row as strings. Index 1 is the hour from 0 to 23, index
			// 2 the minute, and index 4 is "1" when the reminder is on. A row holding 19 and 5
			// shows as 07:05 PM.
			String s[] = adapter.readEvent("Breakfast");
			String timeStr = getTimeString(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			String timeType = getTimeType(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			defaultTime = (timeStr) + " " + timeType;
			// updateTime points the dialog at the stored time, so it opens there and not at
			// midnight.
			timePickerDialogBreakfast.updateTime(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			frgbld_textViewBreakfastTime.setText(defaultTime);
			// The checkbox is set before its listener is attached further down, so loading the
			// stored state does not itself send a broadcast. Moving this below the listener would
			// resend the meal each time the page is built.
			frgbld_checkBoxBreakfast.setChecked(s[4].equals("1"));
			
				// Lunch and dinner repeat the same load with their own rows. s and defaultTime are
				// reused, so defaultTime ends up holding the dinner time.
				s = adapter.readEvent("Lunch");
				timeStr = getTimeString(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
				timeType = getTimeType(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
				defaultTime = (timeStr) + " " + timeType;
				timePickerDialogLunch.updateTime(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
				frgbld_textViewLunchTime.setText(defaultTime);
				frgbld_checkBoxLunch.setChecked(s[4].equals("1"));
				
			
				s = adapter.readEvent("Dinner");
				timeStr = getTimeString(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
				timeType = getTimeType(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
				defaultTime = (timeStr) + " " + timeType;
				timePickerDialogDinner.updateTime(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
				frgbld_textViewDinnerTime.setText(defaultTime);
				frgbld_checkBoxDinner.setChecked(s[4].equals("1"));
			

			// Each change button only opens its picker; the broadcast goes out from the picker's
			// listener once the user confirms a time.
			frgbld_buttonChangeBreakfastTime
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							timePickerDialogBreakfast.show();

						}
					});
			frgbld_buttonChangeLunchTime
			.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					timePickerDialogLunch.show();

				}
			});
			frgbld_buttonChangeDinnerTime
			.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					timePickerDialogDinner.show();

				}
			});
			
			// Any toggle resends the whole breakfast event with its current time, and flag carries
			// the new checked state.
			frgbld_checkBoxBreakfast.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					submit_breakfast();
					
				}
			});
			frgbld_checkBoxLunch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					submit_lunch();
				}
			});
			frgbld_checkBoxDinner.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					submit_dinner();
				}
			});

			setHasOptionsMenu(true);
			return root;
		}
		
		/**
		 * Turns the shown text back into a 24-hour time and broadcasts it. The text must be in the
		 * eight-character form "hh:mm AM" built by getTimeString and getTimeType, because the
		 * hour, minute and AM/PM parts are cut out by fixed position: characters 0 to 1, 3 to 4
		 * and 6 to 7.
		 */
		public void submit_breakfast()
		{
			String timeStr = frgbld_textViewBreakfastTime.getText().toString();
			String hourOfDay = timeStr.substring(0,2);
			String minutes = timeStr.substring(3,5);
			String timeType = timeStr.substring(6,8);
			// 12 AM is midnight and becomes 00, 12 PM stays 12, and any other PM hour gains 12.
			// Other AM hours keep their two-digit text, so 07:30 PM gives 19 and 30, and 09:15 AM
			// gives 09 and 15.
			if(hourOfDay.equals("12") && timeType.equals("AM"))
			{
				hourOfDay = "00";
			}
			else if(hourOfDay.equals("12") && timeType.equals("PM"))
			{
				// This branch keeps noon from reaching the PM rule below, which would turn 12 into
				// 24.
				hourOfDay = "12";
			}
			else if(timeType.equals("PM"))
			{
				hourOfDay = String.valueOf(Integer.parseInt(hourOfDay)+12);
			}
			
			
			int flag =0;
			if(frgbld_checkBoxBreakfast.isChecked())
				flag = 1;
			
			// name and data1 both name the event, and hours and minutes are strings. data2 is the
			// page label, flag is 1 with the reminder ticked and 0 otherwise, and date stays empty
			// for these daily events. Changing a key or the action string means changing whatever
			// receives this broadcast as well.
			Intent intent = new Intent();
			 intent.setAction("com.dialnet.planurday.intent.action.MAIN_RECEIVER");
			 intent.putExtra("name", "Breakfast");
			 intent.putExtra("hours", hourOfDay);
			 intent.putExtra("minutes", minutes);
			 intent.putExtra("data1", "Breakfast");
			 intent.putExtra("data2", frgbld_textViewLabel.getText());
			 intent.putExtra("data3", "");
			 intent.putExtra("flag", flag);
			 intent.putExtra("date", "");
			 intent.putExtra("flag1", 0);
			
			 sendBroadcast(intent);
		}
/**
 * Same conversion and broadcast as submit_breakfast, for the Lunch row and its checkbox.
 */
public void submit_lunch()
{
	String timeStr = frgbld_textViewLunchTime.getText().toString();
	String hourOfDay = timeStr.substring(0,2);
	String minutes = timeStr.substring(3,5);
	String timeType = timeStr.substring(6,8);
	if(hourOfDay.equals("12") && timeType.equals("AM"))
	{
		hourOfDay = "00";
	}
	else if(hourOfDay.equals("12") && timeType.equals("PM"))
	{
		hourOfDay = "12";
	}
	else if(timeType.equals("PM"))
	{
		hourOfDay = String.valueOf(Integer.parseInt(hourOfDay)+12);
	}
	
	
	int flag =0;
	if(frgbld_checkBoxLunch.isChecked())
		flag = 1;
	
	Intent intent = new Intent();
	 intent.setAction("com.dialnet.planurday.intent.action.MAIN_RECEIVER");
	 intent.putExtra("name", "Lunch");
	 intent.putExtra("hours", hourOfDay);
	 intent.putExtra("minutes", minutes);
	 intent.putExtra("data1", "Lunch");
	 intent.putExtra("data2", frgbld_textViewLabel.getText());
	 intent.putExtra("data3", "");
	 intent.putExtra("flag", flag);
	 intent.putExtra("date", "");
	 intent.putExtra("flag1", 0);
	
	 sendBroadcast(intent);
}
/**
 * Same again for the Dinner row and its checkbox, still carrying the shared meal label.
 */
public void submit_dinner()
{
	String timeStr = frgbld_textViewDinnerTime.getText().toString();
	String hourOfDay = timeStr.substring(0,2);
	String minutes = timeStr.substring(3,5);
	String timeType = timeStr.substring(6,8);
	if(hourOfDay.equals("12") && timeType.equals("AM"))
	{
		hourOfDay = "00";
	}
	else if(hourOfDay.equals("12") && timeType.equals("PM"))
	{
		hourOfDay = "12";
	}
	else if(timeType.equals("PM"))
	{
		hourOfDay = String.valueOf(Integer.parseInt(hourOfDay)+12);
	}
	
	
	int flag =0;
	if(frgbld_checkBoxDinner.isChecked())
		flag = 1;
	
	Intent intent = new Intent();
	 intent.setAction("com.dialnet.planurday.intent.action.MAIN_RECEIVER");
	 intent.putExtra("name", "Dinner");
	 intent.putExtra("hours", hourOfDay);
	 intent.putExtra("minutes", minutes);
	 intent.putExtra("data1", "Dinner");
	 intent.putExtra("data2", frgbld_textViewLabel.getText());
	 intent.putExtra("data3", "");
	 intent.putExtra("flag", flag);
	 intent.putExtra("date", "");
	 intent.putExtra("flag1", 0);
	
	 sendBroadcast(intent);
}
	}

	/**
	 * Single-event page for the "Wake Up" row: one time, one reminder checkbox and a label read
	 * under "Wake Up Time".
	 */
	public class WakeUpFragment extends MenuShow {
		
		private int layout_id;
		private TextView frgwakeup_textViewTime;
		private TextView frgwakeup_textViewLabel;
		private String defaultTime;
		private boolean flag = false;
		
		private CheckBox frgwakeup_checkBoxReminder;
		
		private TimePickerDialog.OnTimeSetListener timePickerListener;
		private TimePickerDialog timePickerDialog;

		public WakeUpFragment(int layout_id) {
			super(Area.this);
			this.layout_id = layout_id;
			defaultTime = "00:00 AM";
			// As on every page, the listener writes the 12-hour text first, and submit then parses
			// that text.
			timePickerListener = new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					String timeStr = getTimeString(hourOfDay, minute);
					String timeType = getTimeType(hourOfDay, minute);
					frgwakeup_textViewTime.setText((timeStr) + " " + timeType);
					submit();
				}
			};
			timePickerDialog = new TimePickerDialog(Area.this,
					timePickerListener, 0, 0, false);
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			ViewGroup root = (ViewGroup)inflater.inflate(layout_id, null);
			ImageView frgwakeup_imageView = (ImageView) root.findViewById(R.id.frgwakeup_imageView);
			frgwakeup_imageView.setImageResource(R.drawable.sun);	
			frgwakeup_imageView.setAdjustViewBounds(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					screenWidth/4,screenHeight/4);
			frgwakeup_imageView.setLayoutParams(params);
			frgwakeup_imageView.requestLayout();
			frgwakeup_checkBoxReminder = (CheckBox) root.findViewById(R.id.frgwakeup_checkBoxReminder);
			frgwakeup_textViewTime = (TextView) root
					.findViewById(R.id.frgwakeup_textViewTime);
			frgwakeup_textViewLabel = (TextView) root
			.findViewById(R.id.frgwakeup_textViewLabel);
			ImageButton frgwakeup_buttonChange = (ImageButton) root
					.findViewById(R.id.frgwakeup_buttonChange);
			frgwakeup_buttonChange.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					timePickerDialog.show();

				}
			});
			frgwakeup_textViewLabel.setText(LabelEdit.readLabel("Wake Up Time",Area.this));
			frgwakeup_textViewLabel.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					LabelEdit.setLabel(Area.this,"Wake Up Time",
							frgwakeup_textViewLabel);
					
				}
				
			});
			DBAdapter adapter = new DBAdapter(Area.this);
			// The row's hour and minute fill both the text and the picker, and index 4 gives the
			// reminder state.
			String s[] = adapter.readEvent("Wake Up");
			String timeStr = getTimeString(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			String timeType = getTimeType(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			defaultTime = (timeStr) + " " + timeType;
			timePickerDialog.updateTime(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			frgwakeup_textViewTime.setText(defaultTime);
			// Set before the listener below exists, so the initial load sends nothing.
			frgwakeup_checkBoxReminder.setChecked(s[4].equals("1"));
			
			frgwakeup_checkBoxReminder.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					submit();
					
				}
				
			});
			
			
			setHasOptionsMenu(true);
			return root;
		}
		/**
		 * Unlike the meal pages, this broadcast sets no data1 or data3 extra. flag is decided
		 * after the other extras are added, which does not matter because extras are read by key.
		 */
		public void submit() {
			int flag = 0;
			String timeStr = frgwakeup_textViewTime.getText().toString();
			String hourOfDay = timeStr.substring(0,2);
			String minutes = timeStr.substring(3,5);
			String timeType = timeStr.substring(6,8);
			// Same 12-hour to 24-hour rule as the meals: 12:10 AM gives 00, 12:10 PM gives 12, and
			// 05:45 PM gives 17.
			if(hourOfDay.equals("12") && timeType.equals("AM"))
			{
				hourOfDay = "00";
			}
			else if(hourOfDay.equals("12") && timeType.equals("PM"))
			{
				hourOfDay = "12";
			}
			else if(timeType.equals("PM"))
			{
				hourOfDay = String.valueOf(Integer.parseInt(hourOfDay)+12);
			}
			Intent intent = new Intent();
			 intent.setAction("com.dialnet.planurday.intent.action.MAIN_RECEIVER");
			 intent.putExtra("name", "Wake Up");
			 intent.putExtra("hours", hourOfDay);
			 intent.putExtra("minutes", minutes);
			 intent.putExtra("date", "");
			 intent.putExtra("flag1", 0);
			 intent.putExtra("data2", frgwakeup_textViewLabel.getText());
			 if(frgwakeup_checkBoxReminder.isChecked())
				 {flag =1;}
			 
			 intent.putExtra("flag",flag);
			 
			Area.this.sendBroadcast(intent); 
			      
			
		}
	}

	/**
	 * Page for the "Work Out" row, the same shape as the wake up page, with its label stored under
	 * "Workout Routine".
	 */
	public class WorkoutFragment extends MenuShow {

		private int layout_id;
		private TextView frgwo_textViewTime;
		private TextView frgwo_label;
		private String defaultTime;
		private boolean flag = false;
		private CheckBox frgwo_checkBoxReminder;

		private TimePickerDialog.OnTimeSetListener timePickerListener;
		private TimePickerDialog timePickerDialog;

		public WorkoutFragment(int layout_id) {
			super(Area.this);
			this.layout_id = layout_id;
			defaultTime = "00:00 AM";
			timePickerListener = new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					String timeStr = getTimeString(hourOfDay, minute);
					String timeType = getTimeType(hourOfDay, minute);
					frgwo_textViewTime.setText((timeStr) + " " + timeType);
					submit();

				}
			};
			timePickerDialog = new TimePickerDialog(Area.this,
					timePickerListener, 0, 0, false);
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			ViewGroup root = (ViewGroup)inflater.inflate(layout_id, null);
			ImageView frgwo_imageView = (ImageView) root.findViewById(R.id.frgwo_imageView);
			frgwo_imageView.setImageResource(R.drawable.jogging);
			frgwo_imageView.setAdjustViewBounds(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					screenWidth/4,screenHeight/4);
			frgwo_imageView.setLayoutParams(params);
			frgwo_imageView.requestLayout();		
			frgwo_checkBoxReminder = (CheckBox) root.findViewById(R.id.frgwo_checkBoxReminder);
			frgwo_textViewTime = (TextView) root
					.findViewById(R.id.frgwo_textViewTime);
			frgwo_label = (TextView) root
					.findViewById(R.id.frgwo_textViewLabel);
			ImageButton frgwo_buttonChange = (ImageButton) root
					.findViewById(R.id.frgwo_buttonChange);
			frgwo_label.setText(LabelEdit.readLabel("Workout Routine",Area.this));
			frgwo_label.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					LabelEdit.setLabel(Area.this,
							"Workout Routine",
							frgwo_label);
					
				}
				
			});
			frgwo_buttonChange
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							timePickerDialog.show();
						}
					});
			DBAdapter adapter = new DBAdapter(Area.this);
			// The row key "Work Out" is also the name that submit sends.
			String s[] = adapter.readEvent("Work Out");
			String timeStr = getTimeString(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			String timeType = getTimeType(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			defaultTime = (timeStr) + " " + timeType;
			timePickerDialog.updateTime(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			frgwo_textViewTime.setText(defaultTime);
			frgwo_checkBoxReminder.setChecked(s[4].equals("1"));
			
			frgwo_checkBoxReminder.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					submit();
					
				}
				
			});
			setHasOptionsMenu(true);
			return root;
		}

		/**
		 * Broadcasts with an empty data1, and sends data2 as a String, whereas the other pages put
		 * the label's CharSequence.
		 */
		private void submit() {
			String timeStr = frgwo_textViewTime.getText().toString();
			String hourOfDay = timeStr.substring(0,2);
			String minutes = timeStr.substring(3,5);
			String timeType = timeStr.substring(6,8);
			if(hourOfDay.equals("12") && timeType.equals("AM"))
			{
				hourOfDay = "00";
			}
			else if(hourOfDay.equals("12") && timeType.equals("PM"))
			{
				hourOfDay = "12";
						
			}
			else if(timeType.equals("PM"))
			{
				hourOfDay = String.valueOf(Integer.parseInt(hourOfDay)+12);
			}
			
			int flag =0;
			if(frgwo_checkBoxReminder.isChecked())
				flag = 1;
			
			Intent intent = new Intent();
			 intent.setAction("com.dialnet.planurday.intent.action.MAIN_RECEIVER");
			 intent.putExtra("name", "Work Out");
			 intent.putExtra("hours", hourOfDay);
			 intent.putExtra("minutes", minutes);
			 intent.putExtra("data1", "");
			 intent.putExtra("flag", flag);
			 intent.putExtra("date", "");
			 intent.putExtra("flag1", 0);
			 intent.putExtra("data2", frgwo_label.getText().toString());
			
			 sendBroadcast(intent);
			
		}
	}

	/**
	 * Page for two rows, "Ready for Work" and "Time to Leave". It adds a free-text work type, sent
	 * with the first row, and two spinners whose positions are kept in SharedPref and not in the
	 * event rows.
	 */
	public class ReadyForWorkFragment extends MenuShow {

		private int layout_id;
		private TextView workTimetv;
		private ImageButton workTimeBtn;

		private TextView workTypetv;
		private ImageButton workTypeBtn;

		private ImageButton TimeToLeaveBtn;
		private TextView timeToLeave;
		private TextView readyforworklabel;

		private String defaultTime;
		private boolean flagw = false;
		private boolean flagc = false;
		private CheckBox checkBoxWorkTime;
		private CheckBox checkBoxTtl;
		
		private TimePickerDialog.OnTimeSetListener timePickerListenerWork;
		private TimePickerDialog timePickerDialogWork;
		
		private TimePickerDialog.OnTimeSetListener timePickerListenerTTL;
		private TimePickerDialog timePickerDialogTTL;

		public ReadyForWorkFragment(int layout_id) {
			super(Area.this);
			this.layout_id = layout_id;
			defaultTime = "00:00 AM";
			// A confirmed work time resends the Ready for Work row, carrying the current work
			// type.
			timePickerListenerWork = new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					String timeStr = getTimeString(hourOfDay, minute);
					String timeType = getTimeType(hourOfDay, minute);
					workTimetv.setText((timeStr) + " " + timeType);
					submit_work();

				}
			};
			timePickerDialogWork = new TimePickerDialog(Area.this,
					timePickerListenerWork, 0, 0, false);
			
			// The time to leave picker feeds submit_convo, which sends the Time to Leave row.
			timePickerListenerTTL = new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					String timeStr = getTimeString(hourOfDay, minute);
					String timeType = getTimeType(hourOfDay, minute);
					timeToLeave.setText((timeStr) + " " + timeType);
					submit_convo();

				}
			};
			timePickerDialogTTL = new TimePickerDialog(Area.this,
					timePickerListenerTTL, 0, 0, false);
		
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			ViewGroup root = (ViewGroup)inflater.inflate(layout_id, null);
			ImageView frgreadyforwork_imageView = (ImageView) root.findViewById(R.id.frgreadyforwork_imageView);
			frgreadyforwork_imageView.setImageResource(R.drawable.workout);
			frgreadyforwork_imageView.setAdjustViewBounds(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/4,screenHeight/4);
			frgreadyforwork_imageView.setLayoutParams(params);
			frgreadyforwork_imageView.requestLayout();
			workTimeBtn = (ImageButton) root
					.findViewById(R.id.frgreadyforwork_buttonChangeWorkTime);
			workTypeBtn = (ImageButton) root
					.findViewById(R.id.frgreadyforwork_buttonChangeWorkType);
			TimeToLeaveBtn = (ImageButton) root
					.findViewById(R.id.frgreadyforwork_buttonTimeToLeave);
			Spinner dressTypeSpinner = (Spinner) root
					.findViewById(R.id.frgreadyforwork_dresstypespinner);
			Spinner convoTypeSpinner = (Spinner) root
					.findViewById(R.id.frgreadyforwork_convotypespinner);
			workTimetv = (TextView) root.findViewById(R.id.frgreadyforwork_textViewWorkTime);
			workTypetv = (TextView) root.findViewById(R.id.frgreadyforwork_textViewWorkType);
			timeToLeave = (TextView) root.findViewById(R.id.frgreadyforwork_textTimeToLeave);
			readyforworklabel = (TextView) root.findViewById(R.id.frgreadyforwork_textViewLabel);
			checkBoxWorkTime = (CheckBox) root.findViewById(R.id.frgreadyforwork_checkBoxWork);
			checkBoxTtl = (CheckBox) root.findViewById(R.id.frgreadyforwork_checkBoxWorkTTL);
			readyforworklabel.setText(LabelEdit.readLabel("Ready For Work",Area.this));
			readyforworklabel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LabelEdit.setLabel(Area.this,
							"Ready For Work",
							readyforworklabel);

				}
			});

			workTimeBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					timePickerDialogWork.show();
				}
			});
			
			TimeToLeaveBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					timePickerDialogTTL.show();
				}
			});

			// Opens a text prompt filled with the current work type. OK trims the entry, shows it
			// and resends the work row, so the type is always sent together with the current work
			// time and reminder state. Cancel leaves both untouched.
			workTypeBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					AlertDialog.Builder alert = new AlertDialog.Builder(
							Area.this);

					alert.setTitle("Change Work Type");
					alert.setMessage("Type In");

					String type = workTypetv.getText().toString();

					// Set an EditText view to get user input
					final EditText input = new EditText(Area.this);
					input.setText(type);
					alert.setView(input);

					alert.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									String value = input.getText().toString()
											.trim();
									workTypetv.setText(value+"" );
									submit_work();
								}
							});

					alert.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Canceled.
								}
							});

					alert.show();
				}

			});
			
			// Each spinner choice is stored as its position index, written as a string, under the
			// keys "dress" and "convo".
			final SharedPref obj = new SharedPref(Area.this);
			String dress = obj.getData("dress");
			String convo = obj.getData("convo");
			
			// An empty stored value means nothing was chosen yet, so position 0 is used.
			if(dress.equals("") || dress==null)
				dress="0";
			if(convo.equals("") || dress==null)
				convo="0";
			// The selections are set before the listeners are attached. Spinner can still report
			// the restored position once it lays out, which only writes the same index back.
			dressTypeSpinner.setSelection(Integer.parseInt(dress));
			convoTypeSpinner.setSelection(Integer.parseInt(convo));

			dressTypeSpinner
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							int i = arg0.getSelectedItemPosition();
							obj.setData("dress", String.valueOf(i));

						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});
			convoTypeSpinner
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							int i = arg0.getSelectedItemPosition();
							obj.setData("convo", String.valueOf(i));
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});
			DBAdapter adapter = new DBAdapter(Area.this);
			// Index 3 of this row holds the work type shown in workTypetv; indexes 1, 2 and 4 are
			// the hour, minute and reminder, as on the other pages.
			String s[] = adapter.readEvent("Ready for Work");
			String timeStr = getTimeString(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			String timeType = getTimeType(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			defaultTime = (timeStr) + " " + timeType;
			timePickerDialogWork.updateTime(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			workTypetv.setText(""+s[3]);
			workTimetv.setText(defaultTime);
			checkBoxWorkTime.setChecked(s[4].equals("1"));
			
				// The time to leave row is read the same way, and its index 3 is not used here.
				s = adapter.readEvent("Time to Leave");			
				timeStr = getTimeString(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
				timeType = getTimeType(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
				defaultTime = (timeStr) + " " + timeType;
				timePickerDialogTTL.updateTime(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
				timeToLeave.setText(defaultTime);
				checkBoxTtl.setChecked(s[4].equals("1"));
			
				// Both checkbox listeners are attached only after both boxes are set from storage,
				// so the load sends nothing.
				checkBoxTtl.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
						submit_convo();
					}
				});
				checkBoxWorkTime.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
						submit_work();
					}
					});
			setHasOptionsMenu(true);
			return root;
		}
		/**
		 * Sends the Ready for Work row, with the work type as data1 and the page label as data2.
		 */
		public void submit_work()
		{
			String timeStr = workTimetv.getText().toString();
			String hourOfDay = timeStr.substring(0,2);
			String minutes = timeStr.substring(3,5);
			String timeType = timeStr.substring(6,8);
			if(hourOfDay.equals("12") && timeType.equals("AM"))
			{
				hourOfDay = "00";
			}
			else if(hourOfDay.equals("12") && timeType.equals("PM"))
			{
				hourOfDay = "12";
			}
			else if(timeType.equals("PM"))
			{
				hourOfDay = String.valueOf(Integer.parseInt(hourOfDay)+12);
			}
			int flag =0;
			if(checkBoxWorkTime.isChecked())
				flag = 1;
			String work_type = workTypetv.getText().toString();
			Intent intent = new Intent();
			 intent.setAction("com.dialnet.planurday.intent.action.MAIN_RECEIVER");
			 intent.putExtra("name", "Ready for Work");
			 intent.putExtra("hours", hourOfDay);
			 intent.putExtra("minutes", minutes);
			 intent.putExtra("data1", work_type);
			 intent.putExtra("data2", readyforworklabel.getText());
			 intent.putExtra("data3", "");
			 intent.putExtra("flag", flag);
			 intent.putExtra("date", "");
			 intent.putExtra("flag1", 0);
			
			 sendBroadcast(intent);
		}
		/**
		 * Sends the Time to Leave row. data1 is a fixed message and not user text, and data2 is
		 * the same Ready For Work label that submit_work uses.
		 */
		public void submit_convo()
		{
			String timeStr = timeToLeave.getText().toString();
			String hourOfDay = timeStr.substring(0,2);
			String minutes = timeStr.substring(3,5);
			String timeType = timeStr.substring(6,8);
			if(hourOfDay.equals("12") && timeType.equals("AM"))
			{
				hourOfDay = "00";
			}
			else if(hourOfDay.equals("12") && timeType.equals("PM"))
			{
				hourOfDay = "12";
			}
			else if(timeType.equals("PM"))
			{
				hourOfDay = String.valueOf(Integer.parseInt(hourOfDay)+12);
			}
			
			
			int flag =0;
			if(checkBoxTtl.isChecked())
				flag = 1;
            String convo_type= "Time To Leave !!!";
			Intent intent = new Intent();
			 intent.setAction("com.dialnet.planurday.intent.action.MAIN_RECEIVER");
			 intent.putExtra("name", "Time to Leave");
			 intent.putExtra("hours", hourOfDay);
			 intent.putExtra("minutes", minutes);
			 intent.putExtra("data1", convo_type);
			 intent.putExtra("data2", readyforworklabel.getText());
			 intent.putExtra("data3", "");
			 intent.putExtra("flag", flag);
			 intent.putExtra("date", "");
			 intent.putExtra("flag1", 0);
			
			 sendBroadcast(intent);
		}

	}

	/**
	 * Last page: the "Sleep" row with a time, a reminder and the "Bedtime" label, plus a Done
	 * button that leaves the wizard.
	 */
	public class SleepFragment extends MenuShow {

		private int layout_id;
		private TextView frgsleep_textViewTime;
		private TextView frgsleep_label;
		private String defaultTime;
		private CheckBox frgsleep_checkBoxReminder;
		private TimePickerDialog.OnTimeSetListener timePickerListener;
		private TimePickerDialog timePickerDialog;

		public SleepFragment(int layout_id) {
			super(Area.this);
			this.layout_id = layout_id;
			defaultTime = "00:00 AM";
			timePickerListener = new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					String timeStr = getTimeString(hourOfDay, minute);
					String timeType = getTimeType(hourOfDay, minute);
					frgsleep_textViewTime.setText((timeStr) + " " + timeType);
					sleep();
				}
			};
			timePickerDialog = new TimePickerDialog(Area.this,
					timePickerListener, 0, 0, false);
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			ViewGroup root = (ViewGroup)inflater.inflate(layout_id, null);
			ImageView frgsleep_imageView = (ImageView) root.findViewById(R.id.frgsleep_imageView);
			frgsleep_imageView.setImageResource(R.drawable.bed);
			frgsleep_imageView.setAdjustViewBounds(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					screenWidth/4,screenHeight/4);
			frgsleep_imageView.setLayoutParams(params);
			frgsleep_imageView.requestLayout();
			frgsleep_checkBoxReminder = (CheckBox) root.findViewById(R.id.frgsleep_checkBoxReminder);
			frgsleep_textViewTime = (TextView) root.findViewById(R.id.frgsleep_textViewTime);
			frgsleep_label = (TextView) root.findViewById(R.id.frgsleep_textViewLabel);
			ImageButton frgsleep_buttonChange = (ImageButton) root.findViewById(R.id.frgsleep_buttonChange);
			Button frgDone = (Button) root.findViewById(R.id.frgsleep_buttonDone);
			frgsleep_label.setText(LabelEdit.readLabel("Bedtime",Area.this));
			frgsleep_label.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LabelEdit.setLabel(Area.this, "Bedtime",
							frgsleep_label);

				}
			});
			
			frgsleep_buttonChange.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					timePickerDialog.show();

				}
			});
			
			// Done finishes this activity and opens AllSchedule; unlike back, it does not go
			// through Select.
			frgDone.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// finish only marks the activity to close after this handler returns, so
					// starting AllSchedule on the next lines still works.
					Area.this.finish();
					Intent intent = new Intent(
							Area.this,
							AllSchedule.class);
					startActivity(intent);
					
				}
				
			});

			DBAdapter adapter = new DBAdapter(Area.this);
			String s[] = adapter.readEvent("Sleep");
			String timeStr = getTimeString(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			String timeType = getTimeType(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			defaultTime = (timeStr) + " " + timeType;
			timePickerDialog.updateTime(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
			frgsleep_textViewTime.setText(defaultTime);
			frgsleep_checkBoxReminder.setChecked(s[4].equals("1"));
			
			frgsleep_checkBoxReminder.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					sleep();
					
				}
			});
			
			setHasOptionsMenu(true);
			return root;
		}

		/**
		 * Reads the sleep text back into 24-hour form like the other pages; working out flag
		 * before the conversion does not change the result. No data1 or data3 extra is sent.
		 */
		private void sleep() {
			String timeStr = frgsleep_textViewTime.getText().toString();
			String hourOfDay = timeStr.substring(0,2);
			String minutes = timeStr.substring(3,5);
			String timeType = timeStr.substring(6,8);
			int flag=0;
			if(frgsleep_checkBoxReminder.isChecked())
				flag = 1;
			if(hourOfDay.equals("12") && timeType.equals("AM"))
			{
				hourOfDay = "00";
			}
			else if(hourOfDay.equals("12") && timeType.equals("PM"))
			{
				hourOfDay = "12";
			}
			else if(timeType.equals("PM"))
			{
				hourOfDay = String.valueOf(Integer.parseInt(hourOfDay)+12);
			}
			Intent intent = new Intent();
			 intent.setAction("com.dialnet.planurday.intent.action.MAIN_RECEIVER");
			    intent.putExtra("name", "Sleep");
				intent.putExtra("hours", hourOfDay);
				intent.putExtra("minutes", minutes);
				intent.putExtra("flag", flag);
				intent.putExtra("date", "");
				intent.putExtra("flag1", 0);
				intent.putExtra("data2", frgsleep_label.getText());
				sendBroadcast(intent);
			
		}
	}
	
	public class TodoFragmentSal extends Fragment {
		private Button btn;
		private Button btnMeeting;
		private Button btnProjects;
		private Button btnReport;
		private Button btnEtc;
		private ListView list;
		private int layout_id;

		public TodoFragmentSal(int layout_id) {
			this.layout_id = layout_id;
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			ViewGroup root = (ViewGroup)inflater.inflate(layout_id, null);
			ImageView frgtodo1_imageView = (ImageView) root.findViewById(R.id.frgtodo1_imageView);
			frgtodo1_imageView.setImageResource(R.drawable.alarm1);
			frgtodo1_imageView.setAdjustViewBounds(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					screenWidth/4,screenHeight/4);
			frgtodo1_imageView.setLayoutParams(params);
			frgtodo1_imageView.requestLayout();
			btnMeeting = (Button) root.findViewById(R.id.add_meet);
			btnProjects = (Button) root.findViewById(R.id.add_pro);
			btnEtc = (Button) root.findViewById(R.id.add_etc);
			btnReport = (Button) root.findViewById(R.id.add_rep);
			list = (ListView) root.findViewById(R.id.event_list);
			
			btnMeeting.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
				}
				
			});
			
			btnProjects.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
				}
				
			});
			
			btnReport.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
				}
				
			});
			
			// This button rebuilds the list from the same four categories the page starts with.
			btnEtc.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					String[] cat = {"Meeting", "Project", "Report","E.T.C."};
					ToDoAdapter toDoAdapter = new ToDoAdapter(Area.this, cat);
					list.setAdapter(toDoAdapter);
				}
			});
			
			String[] cat = {"Meeting", "Project", "Report","E.T.C."};
			ToDoAdapter toDoAdapter = new ToDoAdapter(Area.this, cat);
			list.setAdapter(toDoAdapter);
			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					Toast.makeText(Area.this, "Luchus", Toast.LENGTH_SHORT).show();
					return true;
				}
				
			});
						
			return root;
		}
	}
	/**
	 * Lists four other fixed categories. Each of the four buttons rebuilds the list from the same
	 * array, so pressing any of them returns the list to its starting state.
	 */
	public class TodoFragment extends Fragment {
		private Button addLecturer;
		private Button addCoaching;
		private Button addMastiTime;
		private Button addFrndsEvent;
		private ListView list;
		private int layout_id;

		public TodoFragment(int layout_id) {
			this.layout_id = layout_id;
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			ViewGroup root = (ViewGroup)inflater.inflate(layout_id, null);
			ImageView frgtodo1_imageView = (ImageView) root.findViewById(R.id.frgtodo1_imageView);
			frgtodo1_imageView.setImageResource(R.drawable.todo);
			frgtodo1_imageView.setAdjustViewBounds(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					screenWidth/4,screenHeight/4);
			frgtodo1_imageView.setLayoutParams(params);
			frgtodo1_imageView.requestLayout();
			list = (ListView) root.findViewById(R.id.event_list);
			addLecturer = (Button) root.findViewById(R.id.add_lecturer);
			addCoaching = (Button) root.findViewById(R.id.add_coaching);
			addMastiTime = (Button) root.findViewById(R.id.add_masti_time);
			addFrndsEvent = (Button) root.findViewById(R.id.add_frnds_event);
			
			addLecturer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String[] cat = { "Lecture", "Coaching", "Masti", "Frnds" };
					ToDoAdapter toDoAdapter = new ToDoAdapter(Area.this, cat);
					list.setAdapter(toDoAdapter);
				}
			});
			addCoaching.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String[] cat = { "Lecture", "Coaching", "Masti", "Frnds" };
					ToDoAdapter toDoAdapter = new ToDoAdapter(Area.this, cat);
					list.setAdapter(toDoAdapter);
				}
			});
			addMastiTime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String[] cat = { "Lecture", "Coaching", "Masti", "Frnds" };
					ToDoAdapter toDoAdapter = new ToDoAdapter(Area.this, cat);
					list.setAdapter(toDoAdapter);

				}
			});
			addFrndsEvent.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String[] cat = { "Lecture", "Coaching", "Masti", "Frnds" };
					ToDoAdapter toDoAdapter = new ToDoAdapter(Area.this, cat);
					list.setAdapter(toDoAdapter);

				}
			});
			String[] cat = { "Lecture", "Coaching", "Masti", "Frnds" };
			ToDoAdapter toDoAdapter = new ToDoAdapter(Area.this, cat);
			list.setAdapter(toDoAdapter);
			

			return root;
		}
	}
	 /**
	  * The to-do page: an expandable list of dated to-do events grouped under user-made groups. It
	  * has dialogs to add, rename and delete groups, to add an event and, from a child row, to
	  * switch its reminder, delete it or edit it. After each change a fresh ExpAdapter is set on
	  * the list so that the list is rebuilt.
	  */
	 public class TodoFragmentBusi extends MenuShow {
		    private int layout_id;
		    private Button addEvent;
		    private ExpandableListView expandableListView;
		    private Button addGroup;
		    
		    private TextView todoLabel;
		 
			public TodoFragmentBusi(int layout_id) {
				super(Area.this);
				this.layout_id = layout_id; 		
				}
			 
				@Override
				public View onCreateView(LayoutInflater inflater,
						ViewGroup container, Bundle savedInstanceState) {
					
					ViewGroup root = (ViewGroup)inflater.inflate(layout_id, null);
					ImageView frgtodo1_imageView = (ImageView) root.findViewById(R.id.frgtodo1_imageView);
					frgtodo1_imageView.setImageResource(R.drawable.todo);
					frgtodo1_imageView.setAdjustViewBounds(true);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							screenWidth/4,screenHeight/4);
					frgtodo1_imageView.setLayoutParams(params);
					frgtodo1_imageView.requestLayout();
					addEvent = (Button) root.findViewById(R.id.add_event);
					expandableListView = (ExpandableListView) root.findViewById(R.id.todoexpandableListView);
					addGroup = (Button) root.findViewById(R.id.add_group);
					todoLabel  = (TextView) root.findViewById(R.id.frgtodo1_textViewLabel);
					todoLabel.setText(LabelEdit.readLabel("Todo List",Area.this));
					todoLabel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							LabelEdit.setLabel(Area.this, "Todo List",
									todoLabel);

						}
					});

					// The list gets a new ExpAdapter built over the same view, the same rebuild
					// used after every edit below.
					expandableListView.setAdapter(new ExpAdapter(Area.this,expandableListView));
		            new ExpAdapter(Area.this,expandableListView).notifyDataSetChanged();
					// Opens the group dialog. Its spinner lists the groups from EventTypeDB, and
					// the Add button either adds a new group or, once Edit has relabelled it Done,
					// renames the selected group.
					addGroup.setOnClickListener(new View.OnClickListener() {
						
			 			@Override
			 			public void onClick(View arg0) {
			 				
			 				final Dialog d=new Dialog(Area.this);
			 				d.setTitle("Add Group");
			 				d.setContentView(R.layout.grp);
			 				
			 				final EditText editText=(EditText) d.findViewById(R.id.grpgrp);
			 				editText.setSingleLine();
			 				final Button btnAdd=(Button) d.findViewById(R.id.grpAdd);
			 				final Button btnEdit=(Button) d.findViewById(R.id.grpEdit);
			 				Button btnCancel=(Button) d.findViewById(R.id.grpCancel);
			 				final Spinner grpSpin=(Spinner) d.findViewById(R.id.grpspinner);
			 				Button btnDel=(Button) d.findViewById(R.id.grpDel);
			 				EventTypeDB obj = new EventTypeDB(context);
			 				final List<String> eventName = obj.readEventType();
		                    final ArrayAdapter<String> dSpinAdap= new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,eventName);
		                    // An empty group list only shows a notice and the dialog still opens;
		                    // Edit and Delete then do nothing, because the spinner has no
		                    // selection.
		                    if(eventName.size()==0)
		                        Toast.makeText(Area.this, "Group is empty.", Toast.LENGTH_LONG).show();
		                    dSpinAdap.setNotifyOnChange(true);
		       			    dSpinAdap.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		       			    grpSpin.setAdapter(dSpinAdap);
			 				btnAdd.setOnClickListener(new View.OnClickListener() {
							
			 					@Override
			 					public void onClick(View arg0) {
			 						String type=editText.getText().toString();
		            		
			 						EventTypeDB obj = new EventTypeDB(Area.this);
                                    
			 						// The button's label acts as the mode switch. After Edit it
			 						// reads Done, and updateGroup receives the typed name first
			 						// and the spinner's selected group second. Each press of the
			 						// group button builds a new dialog from the layout, so every
			 						// new dialog starts in add mode.
			 						if(btnAdd.getText().equals("Done"))
                                    {
			 							obj.updateGroup(editText.getText().toString(),grpSpin.getSelectedItem().toString());
                                        dSpinAdap.setNotifyOnChange(true);
                                        new ExpAdapter(Area.this,expandableListView).notifyDataSetChanged();
                                        expandableListView.setAdapter(new ExpAdapter(Area.this,expandableListView));
                                        d.dismiss();
                                        Toast.makeText(context, "Group Edited.", Toast.LENGTH_SHORT).show();
                                    }       
			 						else if((type==null) || (type.equals("")))
                                        Toast.makeText(Area.this, "Group must be fill out.", Toast.LENGTH_LONG).show();
			 						else{
			 							// A name that is not empty is added as a new group and the
			 							// dialog closes; an empty name only shows a toast and
			 							// leaves the dialog open.
			 							obj.addEventType(type);
		            			
			 							dSpinAdap.setNotifyOnChange(true);
			 							new ExpAdapter(Area.this,expandableListView).notifyDataSetChanged();
			 							expandableListView.setAdapter(new ExpAdapter(Area.this,expandableListView));
		            			
			 							Toast.makeText(context, "Group added.", Toast.LENGTH_SHORT).show();
			 							d.dismiss();
			 							}
			 					}
			 				});
			 				// Edit copies the selected group's name into the text field and
			 				// switches Add into rename mode; it writes nothing to storage.
			 				btnEdit.setOnClickListener(new View.OnClickListener() {
			 					
			 					@Override
			 					public void onClick(View v) {
			 						// With no groups the spinner has no selection, and nothing to edit.
			 						if(grpSpin.getSelectedItem()==null)
			 							return;
			 						editText.setText(grpSpin.getSelectedItem().toString());
			 						btnAdd.setText("Done"); 						
			 					}
			 				});

			 				btnCancel.setOnClickListener(new View.OnClickListener() {
							
			 					@Override
			 					public void onClick(View arg0) {
			 						d.dismiss();
			 					}
			 				});
			 				// Delete removes the selected group if there is one, and closes the
			 				// dialog in either case.
			 				btnDel.setOnClickListener(new View.OnClickListener() {
								
			 					@Override
			 					public void onClick(View v) {
			 						EventTypeDB obj = new EventTypeDB(Area.this);
			 						// With no groups the spinner has no selection, and nothing is deleted.
			 						if(grpSpin.getSelectedItem()!=null)
			 							obj.deleteGroup(grpSpin.getSelectedItem().toString());
			 						dSpinAdap.setNotifyOnChange(true);
			 						expandableListView.setAdapter(new ExpAdapter(Area.this,expandableListView));
			 						d.dismiss();
			 					}
			 				});
			 				d.show();				
			 			}
			 		});
					// Adds one to-do event through showDialog; the third argument, "To Do Event",
					// becomes the event name in the broadcast.
					addEvent.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							String[] t = {"To Do Event"};
							showDialog(Area.this,"Add To Do Event", "To Do Event",t,expandableListView);
							// This rebuild runs as soon as the dialog is shown, before the user
							// enters anything; the Set handler rebuilds the list again itself.
							expandableListView.setAdapter(new ExpAdapter(Area.this,expandableListView));
						}
					});
					// Tapping a child row opens a small dialog for that event. The row's id and
					// reminder flag are read as text from the child_idRow and child_flag views of
					// the tapped row, so both must hold plain integers.
					expandableListView.setOnChildClickListener(new OnChildClickListener() {

						@Override
						public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition,
							     int childPosition, long id) {
							String descAlarm = ((TextView)v.findViewById(R.id.child_description)).getText().toString();
							
							final int ID = Integer.parseInt(((TextView)v.findViewById(R.id.child_idRow)).getText().toString());
							int flag = Integer.parseInt(((TextView)v.findViewById(R.id.child_flag)).getText().toString());
							final Dialog dialog = new Dialog(Area.this);
				            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				            dialog.setContentView(R.layout.long_row);
				            final ToggleButton onOffBtn = (ToggleButton) dialog
				                    .findViewById(R.id.onoffBtn);
				          // The toggle is set from the flag before its listener is attached, so
				          // opening the dialog writes nothing; a flag other than 0 or 1 leaves the
				          // layout's default.
				          if (flag == 1) {
				           onOffBtn.setChecked(true);
				          } else if (flag == 0) {
				           onOffBtn.setChecked(false);
				          }
				          // Flipping the toggle writes the new reminder state, 1 for on and 0 for
				          // off, to the row through updateToDoEvent, then closes the dialog and
				          // rebuilds the list.
				          onOffBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				           @Override
				           public void onCheckedChanged(CompoundButton arg0,
				             boolean arg1) {
				            int i = 0;
				            if (onOffBtn.isChecked())
				             i = 1;

				            DBAdapter obj = new DBAdapter(Area.this);
				            System.out.println("ID : " + ID + "FLAG : " + i);

				            obj.updateToDoEvent(ID, i);
				            dialog.dismiss();
				            expandableListView.setAdapter(new ExpAdapter(Area.this,expandableListView));
				           }
				          });

				          Button delAlarmBtn = (Button) dialog
				            .findViewById(R.id.delAlarm);
				          // Delete removes the row by its id, with no confirmation.
				          delAlarmBtn.setOnClickListener(new OnClickListener() {

				           @Override
				           public void onClick(View arg0) {
				            DBAdapter obj = new DBAdapter(Area.this);
				            obj.deleteToDoEvent(ID);
				            dialog.dismiss();
				            expandableListView.setAdapter(new ExpAdapter(Area.this,expandableListView));
				           }
				          });
				          // Edit opens a second dialog filled from readEventByID. Index 1 is the
				          // hour, 2 the minute, 3 the description, 5 the date as year, month and
				          // day joined by dashes, and 6 the reminder flag.
				          Button editAlarm = (Button) dialog.findViewById(R.id.editBtn);
				          editAlarm.setOnClickListener(new OnClickListener()
				          {
				           @Override
				           public void onClick(View arg0) {
				         
				              final DBAdapter obj = new DBAdapter(Area.this);
				              String[] s= obj.readEventByID(String.valueOf(ID));
				              
				              final Dialog dialogDel = new Dialog(Area.this);
				              dialogDel.setContentView(R.layout.editalarm);
				              dialogDel.setTitle("Edit Task");
				              final Spinner eventTypeSpinDel = (Spinner) dialogDel.findViewById(R.id.eventypespindel);
				              // The type spinner lists the groups followed by Official and
				              // Personal, the same order that showDialog uses.
				              List<String> eventName = new EventTypeDB(context).readEventType();
				              eventName.add("Official");
				              eventName.add("Personal");
				              ArrayAdapter<String> delSpinnerAdap = new ArrayAdapter<String>(context,
			                          android.R.layout.simple_spinner_item, eventName);
				              delSpinnerAdap
			                          .setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

				              eventTypeSpinDel.setAdapter(delSpinnerAdap);
				              // The spinner starts at the position of the tapped child's group.
				              eventTypeSpinDel.setSelection(groupPosition);
				              final EditText descAlarmEdit = (EditText) dialogDel.findViewById(R.id.descriptiondel);
				              descAlarmEdit.setText(s[3]);
				              final DatePicker datePickerEdit =(DatePicker)dialogDel.findViewById(R.id.datePickerdel);
				              String dateArr[] = s[5].split("-");
				              // DatePicker months count from 0, so the stored month is lowered by
				              // one here and raised by one again when saving.
				              datePickerEdit.init(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1])-1, Integer.parseInt(dateArr[2]), null);
				              final TimePicker timePickerEdit=(TimePicker)dialogDel.findViewById(R.id.timePickerdel);
				              timePickerEdit.setCurrentHour(Integer.parseInt(s[1]));
				              timePickerEdit.setCurrentMinute(Integer.parseInt(s[2]));
				              final CheckBox checkBoxEdit=(CheckBox)dialogDel.findViewById(R.id.checkBoxdel);
				              // A flag other than "1" or "0" leaves the checkbox as the layout set
				              // it.
				              if(s[6].equals("1"))
				            	  checkBoxEdit.setChecked(true);
				              else if(s[6].equals("0"))
				            	  checkBoxEdit.setChecked(false);
				              Button editSetBtn=(Button)dialogDel.findViewById(R.id.setdel);
				              editSetBtn.setOnClickListener(new OnClickListener(){
				               public void onClick(View arg0) {
				                    // Hour and minute are padded to two digits, so 7 becomes 07,
				                    // the form the other events use.
				                    String hours = timePickerEdit.getCurrentHour().toString();
				                    String minutes = timePickerEdit.getCurrentMinute().toString();

				                    if (hours.length() == 1)
				                     hours = "0" + hours;
				                    if (minutes.length() == 1)
				                     minutes = "0" + minutes;

				                    String data1 = descAlarmEdit.getText().toString();
				                    int dateee = datePickerEdit.getDayOfMonth();
				                    int mnth = datePickerEdit.getMonth() + 1;
				                    int yearr = datePickerEdit.getYear();

				                    String dateNew;

				                    // The date text is built without padding, so month 3 appears
				                    // as 3. Parsing with yyyy-MM-dd still accepts it, and
				                    // formatting it again below gives the padded form, 03.
				                    dateNew = yearr + "-" + mnth + "-"
				                      + dateee;

				                    SimpleDateFormat sdf = new SimpleDateFormat(
				                      "yyyy-MM-dd");
				                    Date date = null;
				                    try {
				                     date = sdf.parse(dateNew);
				                    } catch (Exception e) {
				                    }
				                    boolean fl =true;
				                     // Today at 00:00 is the cut-off. Any date before it is
				                     // refused, while today itself passes even if the chosen time
				                     // has already gone by.
				                     Calendar calendar = Calendar.getInstance();
				                      Date t = new Date();
				                      calendar.setTime(t);
				                      calendar.set(Calendar.HOUR_OF_DAY, 0);
				                      calendar.set(Calendar.MINUTE, 0);
				                      calendar.set(Calendar.SECOND, 0);
				                      calendar.set(Calendar.MILLISECOND, 0);
				                      Date today = calendar.getTime();
				                     
				                     if (date.before(today))
				                      fl = false;
				                   String da = new SimpleDateFormat("yyyy-MM-dd").format(date);
				                   int flaggg=0;
				                   if(checkBoxEdit.isChecked()) flaggg=1;
				                   else flaggg=0;
				                   
				                   // Only a date of today or later is saved, through editToDoEvent
				                   // with the padded time, the description, the formatted date,
				                   // the reminder flag and the selected type; otherwise a toast
				                   // explains why. Both dialogs close either way, so a refused
				                   // edit must be started again.
				                   if(fl == true)
				                   {
				                   obj.editToDoEvent(ID, hours, minutes, data1, da, flaggg,eventTypeSpinDel.getSelectedItem().toString());
				                   expandableListView.setAdapter(new ExpAdapter(Area.this,expandableListView));
				                  }
				                   else
				                   {
				                  Toast.makeText(Area.this, "Selected date is must be equal or after current date.", Toast.LENGTH_SHORT).show();
				                  
				                   }
				                   
				                   dialogDel.dismiss();
				                   dialog.dismiss();
				              
				                  }
				              });
				              Button editCancelBtn=(Button)dialogDel.findViewById(R.id.cenceldel);
				              editCancelBtn.setOnClickListener(new OnClickListener(){
				               public void onClick(View arg0) {
				               dialogDel.dismiss();
				               expandableListView.setAdapter(new ExpAdapter(Area.this,expandableListView));
				              }
				             });
				              // The list is rebuilt while the edit dialog is open, and Set
				              // rebuilds it again after saving.
				              dialogDel.show();
				              expandableListView.setAdapter(new ExpAdapter(Area.this,expandableListView));
				            }
				           });
				          dialog.show(); 
				          // Returning false tells the list that the click was not consumed, so its
				          // own handling still runs.
				          return false;
				             
						}
					 });
					new ExpAdapter(Area.this,expandableListView).notifyDataSetChanged();
					setHasOptionsMenu(true);
					return root;
				}
				/**
				 * Shows the add-event dialog and wires its Set button. Set requires a description
				 * that is not blank, then checks the picked date and time against today and
				 * against existing Events rows before it sends a broadcast with type as the event
				 * name.
				 */
				public void showDialog(final Context context,String title,final String type,String[] cat,final ExpandableListView exp)
		        {
		        	final Dialog dialog = new Dialog(context);
					dialog.setContentView(R.layout.dialog);
					dialog.setTitle(title);
					dialog.show();

					Button setButton = (Button) dialog.findViewById(R.id.button1);
					Button cancelButton = (Button) dialog.findViewById(R.id.button2);
					final CheckBox onOff = (CheckBox) dialog.findViewById(R.id.onOff);
					final Spinner eventSpinner = (Spinner) dialog
							.findViewById(R.id.eventSpin);
					final EditText desc = (EditText) dialog.findViewById(R.id.desc);
					final TimePicker timePicker = (TimePicker) dialog
							.findViewById(R.id.timePicker1);
					final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker1);
					// Spinner entries are the user's groups followed by the two fixed types
					// Official and Personal; the chosen text goes out as data2.
					EventTypeDB obj = new EventTypeDB(context);
					List<String> eventName = obj.readEventType();
                    eventName.add("Official");
                    eventName.add("Personal");
                    ArrayAdapter<String> eventSpinnerAdap = new ArrayAdapter<String>(context,
							android.R.layout.simple_spinner_item, eventName);
					eventSpinnerAdap
							.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
					eventSpinner.setAdapter(eventSpinnerAdap);

					setButton.setOnClickListener(new OnClickListener() {

						public void onClick(View arg0) {
							
							
							// A description made only of spaces counts as missing after trim.
							if(desc.getText().toString()!=null && !desc.getText().toString().trim().equals("")){
							
								
							int hour = timePicker.getCurrentHour();
							int min = timePicker.getCurrentMinute();

							String hours = String.valueOf(hour);
							String minutes = String.valueOf(min);

							// Pads to two digits, so 9 becomes "09", for the broadcast and the
							// clash check below.
							if (hours.length() == 1)
								hours = "0" + hours;
							if (minutes.length() == 1)
								minutes = "0" + minutes;
							
							// d stays empty and fl stays true if parsing fails; otherwise d is the
							// padded yyyy-MM-dd text of the picked date.
							String d = "";
							boolean fl =true;
							try{
							int dateee = datePicker.getDayOfMonth();
							int mnth = datePicker.getMonth()+1;
							int yearr=datePicker.getYear();
							String dateNew;
							
							// Built without padding from the picker, with the month raised by one
							// because DatePicker months start at 0; the parse and format below add
							// the padding.
							dateNew = yearr + "-" + mnth + "-" + dateee;
							
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							Date date = sdf.parse(dateNew);
							d = new SimpleDateFormat("yyyy-MM-dd").format(date);
							System.out.println("date from piceker:"+d);
							
                            // Today at midnight is the cut-off, so today's date passes and
                            // yesterday's is refused.
                            Calendar calendar = Calendar.getInstance();
                            Date t = new Date();
                            calendar.setTime(t);
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                           Date today = calendar.getTime();
                           if (date.before(today))
                            fl = false;
                            
							}
							catch(ParseException e){
								
							}
							
							// The clash check reads directly from the Events table, matching rows
							// on the formatted date and then on hour and minute.
							DBAdapter db=new DBAdapter(Area.this);
							
							SQLiteDatabase db1=db.getReadableDatabase();
							int flagOfCheck=0;
							// Count existing events already scheduled at the same date and time
							Cursor cur=db1.rawQuery("select * from Events where dateOld='"+d+"'",null);
							// Column 2 holds the hour and column 3 the minute. Both are compared
							// as text with the padded picked values, the form the rows hold.
							while(cur.moveToNext()){
								String hr1=cur.getString(2);
								String min1=cur.getString(3);
								if(hours.equals(hr1) && minutes.equals(min1)){
									flagOfCheck++;
								}
							}
							cur.close();
							db.close();
							// The event is sent only when no row shares the date, hour and minute
							// and the date is not in the past. A past date is reported first, even
							// when there is also a clash.
							if(flagOfCheck==0 && fl){
								int i = 0;
								if (onOff.isChecked()) {
									i = 1;
							
								}
								// Same extras as the routine pages, except that date carries the
								// picked day, data1 the description and data2 the chosen type.
								Intent intent = new Intent();
								 intent.setAction("com.dialnet.planurday.intent.action.MAIN_RECEIVER");
								 intent.putExtra("name", type);
								 intent.putExtra("hours", hours);
								 intent.putExtra("minutes", minutes);
								 intent.putExtra("data1", desc.getText().toString());
								 intent.putExtra("data2", eventSpinner.getSelectedItem().toString());
								 intent.putExtra("data3", "");
								 intent.putExtra("flag", i);
								 intent.putExtra("date", d);
								 intent.putExtra("flag1", 0);
								
								 // The dialog closes only on this path; after a refusal it stays
								 // open for another try.
								 context.sendBroadcast(intent);
								dialog.dismiss();
								
						}
							else if(fl == false)
							{
							 Toast.makeText(Area.this, "Selected date is must be equal or after current date.", Toast.LENGTH_SHORT).show();
							}	
							
							else{

								// A clash shows an alert over the add dialog, which is still open;
								// the alert's Cancel button calls show on that dialog again.
								AlertDialog.Builder alertbox = new AlertDialog.Builder(Area.this);
								alertbox.setIcon(R.drawable.alert);
								alertbox.setTitle("Alert!");
								alertbox.setMessage("You have already plan schedule on this selected Date and Time.");
								
								alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0, int arg1) {
												dialog.show();
										
									}
								});
								alertbox.show();
							}	
							}else{
								
								Toast.makeText(context, "Please give description.", Toast.LENGTH_LONG).show();
								
							}
							
							// The list is rebuilt after every Set press, whatever the outcome.
							new ExpAdapter(Area.this,expandableListView).notifyDataSetChanged();
							exp.setAdapter(new ExpAdapter(Area.this,expandableListView));						
						}
					});

					cancelButton.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {

							dialog.dismiss();
						}
					});
					// This rebuild runs while the dialog is shown, before any input.
					exp.setAdapter(new ExpAdapter(Area.this,expandableListView));
		        }		        
		    }

	/**
	 * Holds the six page fragments in swipe order: index 0 is wake up, 1 workout, 2 meals, 3 work,
	 * 4 to-do and 5 sleep. The "pageNo" extra and the indicator row both count in this order.
	 */
	public class AreaPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragments;
		public AreaPagerAdapter(FragmentManager fm) {
			super(fm);
			// All six pages are built up front, and getItem hands back these same instances; the
			// fragment manager asks only for pages it does not already hold.
			fragments = new ArrayList<Fragment>();
			fragments.add(new  WakeUpFragment(R.layout.frgwakeup));
			fragments.add(new  WorkoutFragment(R.layout.frgworkout));
			fragments.add(new  BreakfastLunchDinnerFragment(R.layout.frgbreakfastlunchdinner));
			fragments.add(new  ReadyForWorkFragment(R.layout.frgreadyforwork));
			fragments.add(new  TodoFragmentBusi(R.layout.frgtodobusi));
			fragments.add(new  SleepFragment(R.layout.frgsleep));
			
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.isEmpty() ? null : fragments.get(position);
		}
	}
	
	/**
	 * Formats a 24-hour time as 12-hour "hh:mm", with both parts padded to two digits, and
	 * getTimeType supplies the AM or PM. The hour drops by 12 from noon on, and an hour of 0 is
	 * shown as 12. Traces: 0:05 gives 12:05, 9:07 gives 09:07, 12:00 gives 12:00, 13:30 gives
	 * 01:30, 23:59 gives 11:59. Every submit method cuts this output by fixed position, so it must
	 * stay five characters wide.
	 */
	public String getTimeString(final int hourOfDay,final int minute){
		int hour = hourOfDay ;
		int min = minute ;
		if(hour >=12){
			hour -= 12;
		}
		String hr = String.valueOf(hour);
		String mn = String.valueOf(min); 	
		if(hour<10){
			hr = "0"+hr;
		}
		if(min<10){
			mn = "0"+mn;
		}
		// Both midnight and noon arrive here as 00, since noon was lowered by 12 above;
		// getTimeType is what tells them apart.
		if(hr.equals("00")){
			hr = "12" ;
		}	
		return (hr)+":"+(mn);
	}
	
	/**
	 * AM for hours 0 to 11 and PM for hours 12 to 23; the minute is not used.
	 */
	public String getTimeType(int hourOfDay, int minute) {
		return hourOfDay >= 12 ? "PM" : "AM";
	}
}
