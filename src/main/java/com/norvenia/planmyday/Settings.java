/*
 * Android settings screen that loads stored preferences from SharedPref into its spinners,
 * checkboxes, melody button and volume bar, and writes each value back under a string key.
 * Checkboxes save on every change, spinners only when their buttons are tapped, and the volume
 * only when a drag ends. The melody dialog plays previews through the one mPlayer field, which
 * mediaPlayerStart, mediaPlayerStop and onDestroy share. A reusable popup dialog and the options
 * menu lead to other screens, and the menu also toggles the "taskSetting" key.
 */
package com.norvenia.planmyday;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenia.planmyday.db.SharedPref;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

public class Settings extends Activity{
	/**
	 * At most one preview player is held at a time: mediaPlayerStart releases the previous one
	 * before replacing it, and onDestroy releases the last.
	 */
	MediaPlayer mPlayer;
	private Dialog dlg;
	
	/**
	 * Pending melody choice, set by tapping a list item and saved only by "Select"; an id of 0
	 * means no item has been tapped yet.
	 */
	String melodyName;
	int melodyID=0;
	SharedPref sharedPref;
	int volume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		final Spinner silenceSpin = (Spinner) findViewById(R.id.silenceSpin);
		final Spinner snoozeSpin = (Spinner) findViewById(R.id.snoozeSpin);

		final Button silenceBtn = (Button) findViewById(R.id.silenceBtn);
		final Button snoozeBtn = (Button) findViewById(R.id.snoozeBtn);
		final CheckBox vibrateChk = (CheckBox) findViewById(R.id.vibrateChk);
		final CheckBox taskComp = (CheckBox) findViewById(R.id.taskCheck);
		
		// Maps each display name to a raw sound resource. The keys fill the dialog list and are
		// also what gets stored as "melodyName".
		final HashMap<String, Integer> rings = new HashMap<>();
		rings.put("Alarm Bell", R.raw.landline);
		rings.put("Alarm Beep", R.raw.alarmclassic);
		rings.put("Wake Up Flute", R.raw.wakeupflute);
		
		final Button ringBtn = (Button) findViewById(R.id.RingBtn);
		sharedPref = new SharedPref(Settings.this);
		String name = sharedPref.getData("melodyName");
		// An empty stored name falls back to "Alarm Beep", which is one of the keys in rings.
		if(name.equals("") || name==null){
			name = "Alarm Beep";
		}
		ringBtn.setText(name);
		
	
		String silenceTime = sharedPref.getData("silenceTime");
		String snoozeTime = sharedPref.getData("snoozeTime");

		if(silenceTime.equals("")||silenceTime==null){
			silenceTime= "1";
		}
		if(snoozeTime.equals("")||snoozeTime==null){
			snoozeTime= "5";
		}

		// Stored times are spinner item text saved by the buttons below, so the position is the
		// number minus one: the defaults "1" and "5" select positions 0 and 4.
		silenceSpin.setSelection(Integer.parseInt(silenceTime) -1);
		snoozeSpin.setSelection(Integer.parseInt(snoozeTime)-1);
		
		// Only the exact string "true" checks the box; any other stored value leaves the box as
		// the layout defines it.
		if(sharedPref.getData("vibrate").equals("true")){
			vibrateChk.setChecked(true);
		}
		
		if(sharedPref.getData("taskComp").equals("true")){
			taskComp.setChecked(true);
		}
		
		ringBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
				builder.setTitle("Select Melody");

//				create listview
				ListView ringListView = new ListView(Settings.this);

//				get key set from hashmap
				Set<String> ringSet = rings.keySet();

//				convert key set to array
				final String[] ring = new String[ringSet.size()];
				// HashMap iteration order is unspecified, so the keys are copied out and sorted to
				// give a stable list: "Alarm Beep", "Alarm Bell", "Wake Up Flute".
				int index = 0;
				for(String   s : ringSet) {
					ring[index] = s;
					index++;
				}

				Arrays.sort(ring);
				ArrayAdapter<String> adapter = new ArrayAdapter<>(Settings.this,
						android.R.layout.simple_expandable_list_item_1, ring);
				
				ringListView.setAdapter(adapter);
				builder.setView(ringListView);
				
				ringListView.setOnItemClickListener(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Tapping a name previews it and records it as the pending choice; only
						// "Select" writes it to preferences and shows it on the button.
						Settings.this.mediaPlayerStart( rings.get(ring[position]));
						// The position indexes the sorted ring array, which is the same array the
						// adapter shows, so name and resource id stay paired.
						melodyID = rings.get(ring[position]);
						melodyName = ring[position];
					}
				});
				
				builder.setPositiveButton("Select", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						mediaPlayerStop();
						// The melodyID check keeps "Select" from saving anything when no item was
						// tapped. The id is stored as a string under "melody" and the name under
						// "melodyName".
						if(melodyID!=0 && !melodyName.equals("") && melodyName!=null){
							sharedPref = new SharedPref(Settings.this);
							sharedPref.setData("melody", String.valueOf(melodyID));
							sharedPref.setData("melodyName", melodyName);
							ringBtn.setText(melodyName);
						}
					}
				});
				
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						 mediaPlayerStop();
					}
				});
				// Back or a tap outside the dialog stops the preview as Cancel does.
				builder.setOnCancelListener(new OnCancelListener() {
					
					public void onCancel(DialogInterface dialog) {
						 mediaPlayerStop();
					}
				});
				
			    final AlertDialog dialog = builder.create();
				dialog.show();
			}

			
		});// end select ring event.
		
		
		final AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The bar runs from 0 to the music stream's maximum. The saved progress is later passed
		// straight to setStreamVolume, so its units are stream volume steps.
		final int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		final SeekBar volumeBar = (SeekBar) findViewById(R.id.VolumeBar);
		volumeBar.setMax(maxVolume);
		
		// With nothing stored, the bar starts at 5.
		final int initialVolume = sharedPref.getData("ringVolume").equals("")?5:Integer.parseInt(sharedPref.getData("ringVolume")); 
		volumeBar.setProgress(initialVolume);
		LayoutInflater inflater = getLayoutInflater();
		// Custom toast whose text view shows the live progress number while the bar is being
		// dragged.
		View layout = inflater.inflate(R.layout.toastlayout, 
		                               (ViewGroup) findViewById(R.id.toastkk));

		final TextView text1 = (TextView) layout.findViewById(R.id.textView111);

		 final Toast toast = new Toast(Settings.this);
		   toast.setView(layout);
		 	toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		 	toast.setDuration(Toast.LENGTH_LONG);
		 	
		 	
//		 	Volume Seek bar Event
		 	volumeBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				
				// The toast shows for the length of a drag. Only the final position of a finished
				// drag is written to preferences.
				public void onStopTrackingTouch(SeekBar seekBar) {
					toast.cancel();
					 sharedPref = new SharedPref(Settings.this);
					// set ringer volume
					 sharedPref.setData("ringVolume", String.valueOf(seekBar.getProgress()));
				}
				
				public void onStartTrackingTouch(SeekBar seekBar) {
					toast.show();					
				}
				
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Each step updates the toast text, e.g. dragging to 9 shows "9".
					volume = progress;
					text1.setText(""+progress);
				}
			});
		 	
		 	
		vibrateChk.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Saved as "true" or "false", the same strings onCreate compares against when it
				// restores the box.
				sharedPref.setData("vibrate", ""+isChecked);
			}
		});
		
		
//		Silence Spinner
		silenceBtn.setOnClickListener(new OnClickListener() {
			
			// Changing the spinner alone saves nothing. Its current item text is stored only when
			// this button is tapped.
			public void onClick(View v) {
				silenceSpin.getSelectedItem();

				sharedPref.setData("silenceTime", silenceSpin.getSelectedItem().toString());
			}
		});
		
//		Snooze spinner
		snoozeBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				snoozeSpin.getSelectedItem();
				sharedPref.setData("snoozeTime", snoozeSpin.getSelectedItem().toString());
			}
		});
		
		taskComp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				sharedPref.setData("taskComp", ""+isChecked);
			}
		});
		
		ImageButton imgBtn = (ImageButton) findViewById(R.id.imgbtnSelect);
		// The popup is built once here and reused on every image-button tap. It is pinned to the
		// top-left corner, and clearing FLAG_DIM_BEHIND keeps the screen behind it undimmed.
		dlg = new Dialog(Settings.this);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(R.layout.menudialog);
		
		Window window = dlg.getWindow();
		android.view.WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.TOP | Gravity.LEFT;
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(wlp);
		
		LinearLayout rootLayout = (LinearLayout) dlg.findViewById(R.id.menidialogroot);
		LinearLayout settingsLayout = (LinearLayout) dlg.findViewById(R.id.settingdlg);
		
		// The settings entry is taken out of the shared menu layout, since this screen is the
		// settings screen.
		rootLayout.removeView(settingsLayout);
		
		imgBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
			
				// Entry listeners are reassigned on every tap. Each entry dismisses the popup,
				// starts its target activity and finishes this one. Area receives pageNo 4 from
				// this entry and 0 from the daily entry.
				final LinearLayout gotoTodo = (LinearLayout) dlg.findViewById(R.id.todolistdlg);
				final LinearLayout homeLayout = (LinearLayout) dlg.findViewById(R.id.homemenudlg);
				final LinearLayout dailyToDoLayout = (LinearLayout) dlg.findViewById(R.id.dailyscheduledlg);
				final LinearLayout myReportslayout = (LinearLayout) dlg.findViewById(R.id.reportsdlg);
				final LinearLayout mySchedules = (LinearLayout) dlg.findViewById(R.id.myscheduledlg);

				dlg.show();
		
				gotoTodo.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						dlg.dismiss();
						Intent intent = new Intent(Settings.this,Area.class);
						intent.putExtra("pageNo",4);
						startActivity(intent);
						finish();
					}
				});
				
				homeLayout.setOnClickListener(new OnClickListener() {
					
					public void onClick(View arg0) {
						dlg.dismiss();
						Intent intent = new Intent(Settings.this,Select.class);
						startActivity(intent);
						finish();
					}
				});
				
				dailyToDoLayout.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						dlg.dismiss();
						Intent intent = new Intent(Settings.this,Area.class);
						intent.putExtra("pageNo", 0);
						startActivity(intent);
						finish();
					}
				});
				
				myReportslayout.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						dlg.dismiss();
						Intent intent = new Intent(Settings.this,showReports.class);
					    startActivity(intent);
					    finish();
					}
				});
				
				mySchedules.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						dlg.dismiss();
						Intent intent = new Intent(Settings.this,AllSchedule.class);
					    startActivity(intent);
					    finish();
					}
				});// end my Schedules
				
			}// end on Click
		});// end Image button click event
		
		
		dlg.setOnCancelListener(new OnCancelListener() {
			
			public void onCancel(DialogInterface dialog) {
				dlg.dismiss();				
			}
		});
	}


	/**
	 * Starts Select and finishes this activity before the default back handling runs.
	 */
	@Override // go back to the home screen
	public void onBackPressed() {
		Intent intent= new Intent(Settings.this,Select.class);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}
	
	@Override // main menu options  overriding method
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater= getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		SharedPref preference = new SharedPref(Settings.this);
		String taskSetting = preference.getData("taskSetting");
		// Item 1's title follows "taskSetting": empty or "enable" gives "Disable Alarm", and
		// "disable" gives "Enable Alarm". Any other value keeps the title from the menu resource.
		if (taskSetting == null || taskSetting.equals("") || taskSetting.equals("enable")) {
			menu.getItem(1).setTitle("Disable Alarm");	
		}
		else if(taskSetting.equals("disable")){
			menu.getItem(1).setTitle("Enable Alarm");	
		}

		return super.onCreateOptionsMenu(menu);
		
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Runs each time the menu is shown, so the title and icon of item 1 reflect the latest
		// toggle.
		SharedPref preference = new SharedPref(Settings.this);
		String taskSetting = preference.getData("taskSetting");
		if (taskSetting == null || taskSetting.equals("") || taskSetting.equals("enable")) {
			menu.getItem(1).setTitle("Disable Alarm");
			menu.getItem(1).setIcon(R.drawable.soundoff);
		}
		else if(taskSetting.equals("disable")){
			menu.getItem(1).setTitle("Enable Alarm");		
			menu.getItem(1).setIcon(R.drawable.soundon);
		}	
		return super.onPrepareOptionsMenu(menu);
	}// end overrided on prepare method
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		SharedPref pref;
		switch(item.getItemId()){
		
		case R.id.todo:
		
		Intent intent= new Intent(Settings.this,Area.class);
		intent.putExtra("pageNo",4);
		startActivity(intent);
		finish();
		break;
		

		case R.id.share:
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");// text format
			shareIntent.putExtra(Intent.EXTRA_TEXT, "On Time Meter!\n Take a moment for plan your day and make pretty and easy your day.\nhttp://app.example/ontimemeter.aspx");
			startActivity(Intent.createChooser(shareIntent, "Share by"));
			
			break;
		case R.id.disableAlarm:
			
			pref = new SharedPref(Settings.this);
			
			// The toggle direction is read from the item's current title, which
			// onPrepareOptionsMenu set from the stored "taskSetting".
			if (item.getTitle().equals("Disable Alarm")) {
				pref.setData("taskSetting", "disable");
				Toast.makeText(Settings.this, "Alarm Disabled.", Toast.LENGTH_SHORT)
						.show(); 
			} else if(item.getTitle().equals("Enable Alarm")){
				pref.setData("taskSetting", "enable");
				Toast.makeText(Settings.this, "Alarm Enabled.", Toast.LENGTH_SHORT)
				.show(); 
			}
			break;
		default:
		}
		// Returns the superclass result even for items handled above.
		return super.onOptionsItemSelected(item);
	}
	
	
		/**
		 * Reads "ringVolume", falling back to 7 when empty, and applies it to the device's music
		 * stream with no flags. It then stops and replaces the preview player. The local volume
		 * shadows the field of the same name.
		 */
		public void mediaPlayerStart(int melodyId){
			sharedPref = new SharedPref(Settings.this);
			int volume = 7;
			if(!sharedPref.getData("ringVolume").equals("")){
				volume = Integer.parseInt(sharedPref.getData("ringVolume"));
			}
			final AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
//			 set the music stream volume
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			
			// Stop and release any earlier preview before the field is pointed at a new player.
			mediaPlayerStop();// stop old played song
			if (mPlayer != null) {
				mPlayer.release();
			}
			mPlayer = MediaPlayer.create(Settings.this, melodyId);
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// check media player is off or not 
			if(mPlayer.isPlaying()){
		    	mPlayer.stop();// stop it for become off.
		    }
			mPlayer.start(); // start media player now.
		}
		
		public void mediaPlayerStop(){
			// Stops without releasing, so mPlayer stays non-null and is released later by
			// mediaPlayerStart or onDestroy.
			if (mPlayer != null && mPlayer.isPlaying()) {
				mPlayer.stop();
			}
		}

		@Override
		protected void onDestroy() {
		    // Stops any preview still playing when the screen goes away, and frees the player.
		    mediaPlayerStop();
		    if (mPlayer != null) {
		    	mPlayer.release();
		    }
			super.onDestroy();
		}
}
