/*
 * Runs the schedule screen: a list of events with a progress bar for how often events were on
 * time, plus dialogs to add, edit, remark, switch on or off and delete events and to manage event
 * groups. Changes go through DBAdapter, ReportDB, EventTypeDB or SharedPref, and afterwards the
 * list is refreshed by setting a new OptionAdapter built from a date string. New events are not
 * written here; showDialog checks for a time clash and then sends a broadcast that carries the
 * event's fields. A remark writes a report row and sets the event's flag, and a Postponed remark
 * then opens editToDoTask or editTaskTime. A side menu dialog and the options menu move to other
 * screens or flip the alarm setting kept under the taskSetting key.
 */
package com.norvenia.planmyday;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.norvenia.planmyday.adapter.OptionAdapter;
import com.norvenia.planmyday.db.DBAdapter;
import com.norvenia.planmyday.db.EventTypeDB;
import com.norvenia.planmyday.db.ReportDB;
import com.norvenia.planmyday.db.SharedPref;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AllSchedule extends Activity{

	/**
	 * Side navigation dialog, built once in onCreate and reused; its item listeners are bound each
	 * time the menu button opens it.
	 */
	private Dialog menuDialog;
	/**
	 * Date of the last event accepted by showDialog, in yyyy-MM-dd form; null until one is
	 * accepted, and used for the final list refresh after every press of Set.
	 */
	private String selectedDate=null;
	@Override
    protected void onCreate(Bundle savedInstanceState){
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allschedule);
        
        // Final because the many nested listeners below all refresh this same list.
        final ListView lv = (ListView)findViewById(R.id.lv_all);
        final ImageButton calBtn=(ImageButton)findViewById(R.id.calBtn);
        Button myGroups=(Button)findViewById(R.id.add_group_all);
        Button addEvent=(Button)findViewById(R.id.add_event_all);
        
        lv.setDivider(new ColorDrawable(getResources().getColor(R.color.blue)));
        lv.setDividerHeight(2);
        
        // The list starts with an adapter built from an empty date string, the same value the
        // Today's List button passes later.
        final OptionAdapter adapter= new OptionAdapter(AllSchedule.this, "");
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
			
				// Row data is read back from TextViews inside the tapped row view, so the row
				// layout must contain every one of these ids.
				final String name=((TextView)arg1.findViewById(R.id.title_all)).getText().toString();
				final String hours=((TextView)arg1.findViewById(R.id.hour_all)).getText().toString();
				final String minutes=((TextView)arg1.findViewById(R.id.min_all)).getText().toString();
				final String desc=((TextView)arg1.findViewById(R.id.desc_all)).getText().toString();
				final String id_all=((TextView)arg1.findViewById(R.id.id_all)).getText().toString();
				final String flagDone=((TextView)arg1.findViewById(R.id.flagrepall)).getText().toString();
				String titleMainMain=((TextView)arg1.findViewById(R.id.title_all_main)).getText().toString();
				
				System.out.println("FalgDone is : "+flagDone);
				
				// The id text must be a plain integer, or NumberFormatException is thrown before
				// any dialog is shown.
				final int id = Integer.parseInt(id_all);
				Date d = new Date();
				// The remark is dated with the current day, not the event's own date.
				final String date = new SimpleDateFormat("yyyy-MM-dd").format(d);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(AllSchedule.this);
				builder.setTitle("Remark the Event - "+name);
				// The item index picks the remark: index 0 to 3 is stored as report flag 1 to 4
				// and written to the event with the same number, so Late, at index 1, records 2.
				CharSequence[] charSeq={"On time","Late","Dismissed","Postponed"};
				builder.setItems(charSeq, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface arg0, int arg1) {
						if(arg1==0)//On time
						{
							//Report flag set to 1 for on time.
							ReportDB db=new ReportDB(AllSchedule.this);
							db.insertReportRow(name, hours, minutes, desc, 1,date,flagDone);
							
							//Editing event flag to 1.
							DBAdapter db1 = new DBAdapter(AllSchedule.this);
							db1.updateToDoFlag(id, 1);
							
							// A fresh adapter is set instead of notifying the old one, so the list
							// shows what the new adapter builds after the update.
							lv.setAdapter(new OptionAdapter(AllSchedule.this, ""));
							
						}//end on time event
						else if(arg1==1)//Late
						{
							//Report flag set to 2 for late.
							ReportDB db=new ReportDB(AllSchedule.this);
							db.insertReportRow(name, hours, minutes, desc, 2,date,flagDone);
							
							//Editing event flag to 2.
							DBAdapter db1 = new DBAdapter(AllSchedule.this);
							db1.updateToDoFlag(id, 2);
							
							lv.setAdapter(new OptionAdapter(AllSchedule.this, ""));
							
						}//end late event
						else if(arg1==2)//Dismissed
						{
							//Report flag set to 3 for dismissed.
							ReportDB db=new ReportDB(AllSchedule.this);
							db.insertReportRow(name, hours, minutes, desc, 3,date,flagDone);
							
							//Editing event flag to 3.
							DBAdapter db1 = new DBAdapter(AllSchedule.this);
							db1.updateToDoFlag(id, 3);
							
							lv.setAdapter(new OptionAdapter(AllSchedule.this, ""));
							
						}//end dismissed event
						else if(arg1==3)//Postponed
						{
							//Report flag set to 4 for postponed.
							ReportDB db=new ReportDB(AllSchedule.this);
							db.insertReportRow(name, hours, minutes, desc, 4,date,flagDone);
							
							//Editing event flag to 4.
							DBAdapter db1 = new DBAdapter(AllSchedule.this);
							db1.updateToDoFlag(id, 4);
							
							lv.setAdapter(new OptionAdapter(AllSchedule.this, ""));
							
							
							// After a Postponed remark the user picks a new time: rows whose main
							// title reads To Do Event open the full edit form with date and group,
							// all others only the time dialog.
							if(titleMainMain.equals("To Do Event"))
								editToDoTask(id, lv);
							else
								editTaskTime(name, id, lv);
							
							
						}//end postponed event
					}
				});
				// Cancel closes the dialog without writing anything.
				builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface arg0, int arg1) {
						
												
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
				
			}
		});
        
        lv.setOnItemLongClickListener(new OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// The long-press menu is shown before its controls are looked up and wired, so its
				// listeners are set while it is already visible.
				final Dialog dialog = new Dialog(AllSchedule.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.schedule_menu);
				dialog.show();
				// ID and flag must parse as integers; otherwise the menu is already open but its
				// buttons are never wired.
				final int ID=Integer.parseInt(((TextView)arg1.findViewById(R.id.id_all)).getText().toString());
				final int flag=Integer.parseInt(((TextView)arg1.findViewById(R.id.flag_all)).getText().toString());
				final String title=((TextView)arg1.findViewById(R.id.title_all)).getText().toString();
				final String titleMain=((TextView)arg1.findViewById(R.id.title_all_main)).getText().toString();
					
				final ToggleButton onOffBtn =(ToggleButton)dialog.findViewById(R.id.sconoffBtn);
				final Button editBtn=(Button)dialog.findViewById(R.id.sceditAlarm);
				final Button delAlarm=(Button)dialog.findViewById(R.id.scdelAlarm);
				
				// Flag 1 shows the toggle on and 0 off; any other value leaves the toggle at its
				// layout default.
				if(flag==1)
					onOffBtn.setChecked(true);
				else if(flag==0)
					onOffBtn.setChecked(false);
					
				onOffBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
						
						// The new state is read from the button and stored as 1 for on and 0 for
						// off, and the menu closes right after.
						int i=0;
						if(onOffBtn.isChecked())
						 i=1;
						DBAdapter obj=new DBAdapter(AllSchedule.this);
						obj.updateToDoEvent(ID,i);
						dialog.dismiss();
						
						if(i==0)
						{
							// Switching an event off also handles a stored snooze: the snoozeID
							// entry for this event holds id, hour and minute joined by '#', and
							// when its id matches this ID, updateEventTime writes that hour and
							// minute back with flag 1.
							SharedPref obj1 = new SharedPref(AllSchedule.this);
							String d[]= obj1.getData("snoozeID"+ID).split("#");
							if((!(obj1.getData("snoozeID"+ID).equals(""))) && (obj1.getData("snoozeID"+ID)!=null))
							if(d[0].equals(ID+""))
							obj.updateEventTime(Integer.parseInt(d[0]), 1, d[1], d[2]);
							// The entry is cleared whether or not it matched, so a second
							// switch-off finds an empty value and restores nothing.
							obj1.setData("snoozeID"+ID, "");
						}
								
						lv.setAdapter(new OptionAdapter(AllSchedule.this, ""));
						
					}//end onCheckedChanged
				});
				
				editBtn.setOnClickListener(new OnClickListener() {
					
					public void onClick(View arg0) {
						
						
						// The branch depends on the row's main title text: To Do Event rows get
						// the full edit form, others only the time dialog.
						if(titleMain.equals("To Do Event"))
						{
							DBAdapter obj=new DBAdapter(AllSchedule.this);
							// The row array is read by position: 1 hour, 2 minute, 3 description,
							// 5 date as year-month-day, 6 the on/off flag as "1" or "0".
							final String[] s=obj.readEventByID(String.valueOf(ID));
							final Dialog dialogDel = new Dialog(AllSchedule.this);
							dialogDel.setContentView(R.layout.editalarm);
							dialogDel.setTitle("Edit Task");
					        final Spinner eventTypeSpinDel = (Spinner) dialogDel.findViewById(R.id.eventypespindel);
					        EventTypeDB obj1=new EventTypeDB(AllSchedule.this);
					        List<String> eventName=obj1.readEventType();
					        // The two built-in groups are appended after the stored ones, so they
					        // come last in the spinner.
					        eventName.add("Official");eventName.add("Personal");
					        ArrayAdapter<String> delSpinnerAdap= new ArrayAdapter<String>(AllSchedule.this, android.R.layout.simple_spinner_item, eventName);
					        delSpinnerAdap.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
					        eventTypeSpinDel.setAdapter(delSpinnerAdap);
							
							final EditText descAlarmEdit = (EditText) dialogDel.findViewById(R.id.descriptiondel);
							
							descAlarmEdit.setText(s[3]);
							final DatePicker datePickerEdit=(DatePicker) dialogDel.findViewById(R.id.datePickerdel);
							String[] dateArray=s[5].split("-");
							
							// DatePicker months count from 0, so the stored month is lowered by
							// one before the picker is set.
							datePickerEdit.init(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1])-1, Integer.parseInt(dateArray[2]), null);
							
							final TimePicker timePickerEdit = (TimePicker) dialogDel.findViewById(R.id.timePickerdel);
							timePickerEdit.setCurrentHour(Integer.parseInt(s[1]));
							timePickerEdit.setCurrentMinute(Integer.parseInt(s[2]));
							
							final CheckBox checkBoxEdit = (CheckBox) dialogDel.findViewById(R.id.checkBoxdel);
							
							// Only "1" and "0" are handled; another value leaves the checkbox at
							// its layout default.
							if(s[6].equals("1"))
								checkBoxEdit.setChecked(true);
							else if(s[6].equals("0"))
								checkBoxEdit.setChecked(false);
							      								        
							Button editSetBtn = (Button) dialogDel.findViewById(R.id.setdel);
							editSetBtn.setOnClickListener(new OnClickListener() {
								
								public void onClick(View arg0) {
									
									
									String hours = timePickerEdit.getCurrentHour().toString();
									String minutes = timePickerEdit.getCurrentMinute().toString();
									
									// Hours and minutes are padded to two digits, so 7 becomes
									// "07", the same padded form showDialog compares against.
									if(hours.length()==1)
									hours="0"+hours;
									if(minutes.length()==1)
										minutes="0"+minutes;
										
									String data1 = descAlarmEdit.getText().toString();
									
									int dateee = datePickerEdit.getDayOfMonth();
									int mnth = datePickerEdit.getMonth()+1;
									int yearr = datePickerEdit.getYear(); 
									// The picked date is joined without padding and then parsed
									// and reformatted, so month 3 and day 5 come out as -03-05 in
									// yyyy-MM-dd form.
									String dateNew=String.valueOf(yearr)+"-"+mnth+"-"+dateee;
									SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
									Date date=null;
									try{
									date=sdf.parse(dateNew);
									}catch(Exception e){}
									
									String da=new SimpleDateFormat("yyyy-MM-dd").format(date);
									
									
									int i=1;
									if(!checkBoxEdit.isChecked())
										 i=0;
									// This path saves whatever date was picked, since only
									// editToDoTask checks for a past date; the list is then
									// rebuilt for the saved date and both dialogs close.
									obj.editToDoEvent(ID, hours, minutes, data1, da, i, eventTypeSpinDel.getSelectedItem().toString());
									lv.setAdapter(new OptionAdapter(AllSchedule.this, da));
									dialogDel.dismiss();
									dialog.dismiss();	
									
									
								}
							});
							
							Button editCancelBtn = (Button) dialogDel.findViewById(R.id.cenceldel);
							editCancelBtn.setOnClickListener(new OnClickListener() {
								
								public void onClick(View arg0) {
									dialogDel.dismiss();
								}
							});
							
							
							dialogDel.show();
							
							
						}//end if -- if event is todo
						else
						{
						
							
							// Rows that are not to-do events only get a new time here; their date
							// is left as it is.
							final Dialog timeDialog = new Dialog(AllSchedule.this);
							timeDialog.setTitle("Edit Task for "+title);
							timeDialog.setContentView(R.layout.date_picker);
							timeDialog.show();
							
							final TimePicker timePicker=(TimePicker)timeDialog.findViewById(R.id.timePickerD);
							Button selectBtn=(Button)timeDialog.findViewById(R.id.timePickSelectD);
							Button cancelBtn=(Button)timeDialog.findViewById(R.id.timePickCancelD);
							final CheckBox onOffCheckBox=(CheckBox)timeDialog.findViewById(R.id.checkBoxD);
							
							
							cancelBtn.setOnClickListener(new OnClickListener() {
								
								public void onClick(View arg0) {
									timeDialog.dismiss();
								}
							});
							
							selectBtn.setOnClickListener(new OnClickListener() {
								
								public void onClick(View arg0) {
									
									String hours=timePicker.getCurrentHour().toString();
									String minutes=timePicker.getCurrentMinute().toString();
									
									if(hours.length()==1)
									hours="0"+hours;
									if(minutes.length()==1)
										minutes="0"+minutes;
										
									DBAdapter obj = new DBAdapter(AllSchedule.this);
									int i=1;
									// An unchecked box stores flag 0, a checked one 1.
									if(!onOffCheckBox.isChecked())
									 i=0;
									obj.updateEventTime(ID, i, hours, minutes);
									lv.setAdapter(new OptionAdapter(AllSchedule.this, ""));
									timeDialog.dismiss();
									// Both the time dialog and the long-press menu close after the
									// time is saved.
									dialog.dismiss();
									
								}
							});
														
							
						}//end else -- if event is not to do.
						
						
					}
				});
				
				delAlarm.setOnClickListener(new OnClickListener() {
					
					public void onClick(View arg0) {
						DBAdapter obj=new DBAdapter(AllSchedule.this);
						// The event is deleted and the list refreshed, while the long-press menu
						// stays open.
						obj.deleteToDoEvent(ID);
						lv.setAdapter(new OptionAdapter(AllSchedule.this, ""));
					}
				});
				
				
				// Returning true consumes the long press, so the item click dialog does not also
				// open.
				return true;
			}
		});
        
        //Goals status
        ProgressBar bar=(ProgressBar)findViewById(R.id.progressall);
        TextView ttv=(TextView)findViewById(R.id.perttv);
        bar.setMax(100);
      //Calculating total events and total events taking on-time.
		ReportDB obj=new ReportDB(AllSchedule.this);
		// The ratio uses stat[0][1] as the numerator and stat[0][0] as the denominator.
		Integer[][] stat=obj.getStatus();
		
		int a=stat[0][1],b=stat[0][0];
		
		// The cast truncates, so 3 of 4 gives 75 but 2 of 3 gives 66, not 67.
		float c=(float)100*((float)a/(float)b);
		bar.setProgress((int)c);
		
		// A zero denominator shows the no-status text in place of a percentage.
		if(stat[0][0]==0)
			ttv.setText("Currently status is not updated.");
		else
			ttv.setText("You are "+((int)c)+"% on time.");
				
		
		// Lets the user pick a date and list its events; Today's List returns to the empty-date
		// adapter.
		calBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(AllSchedule.this);
				builder.setMessage("All Task by Date");
				final DatePicker datePicker = new DatePicker(AllSchedule.this);
				builder.setView(datePicker);
				builder.setPositiveButton("Show", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface arg0, int arg1) {
						
						
						int date = datePicker.getDayOfMonth();
						int month = datePicker.getMonth()+1;
						int year = datePicker.getYear(); 
						// Same unpadded join as elsewhere, reformatted by the parse and format
						// pair into yyyy-MM-dd.
						String dateNew=String.valueOf(year)+"-"+month+"-"+date;
						SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
						Date dateC;
						// d stays empty if parsing fails, so a failed parse falls back to the same
						// empty string Today's List passes.
						String d="";
						try {
							dateC = sdf.parse(dateNew);
							d=new SimpleDateFormat("yyyy-MM-dd").format(dateC);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						 
	            		DBAdapter adapter;
	            		adapter=new DBAdapter(AllSchedule.this);
	            		// The rows are read here only to count them for the toast; the list itself
	            		// is rebuilt by a new adapter for d.
	            		String[][] dat=adapter.readAllEventsByDate(d);
	            		
	            		if(dat.length==0)
	            		 Toast.makeText(AllSchedule.this, "No Plan for Selected Date.", Toast.LENGTH_LONG).show();
	            		lv.setAdapter(new OptionAdapter(AllSchedule.this, d));
						
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				
				builder.setNeutralButton("Today's List", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						
						lv.setAdapter(new OptionAdapter(AllSchedule.this, ""));
						                   											
					}
				});
				AlertDialog dialog = builder.create();
			      dialog.show();
				
			}
		});
		
		
        myGroups.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The group dialog is built anew on every press, so its state, including the Add
				// button's label, starts fresh each time.
				final Dialog d= new Dialog(AllSchedule.this);
				d.setTitle("Add Group");
				d.setContentView(R.layout.grp);
				final EditText editText=(EditText)d.findViewById(R.id.grpgrp);
				editText.setSingleLine();
				final Button btnAdd=(Button)d.findViewById(R.id.grpAdd);
				final Button btnEdit=(Button)d.findViewById(R.id.grpEdit);
				final Button btnCancel=(Button)d.findViewById(R.id.grpCancel);
				
				final Spinner grpSpin=(Spinner)d.findViewById(R.id.grpspinner);
				Button btnDel=(Button)d.findViewById(R.id.grpDel);
				EventTypeDB obj=new EventTypeDB(AllSchedule.this);
				List<String> eventName=obj.readEventType();
				final ArrayAdapter<String> dSpinAdap= new ArrayAdapter<String>(AllSchedule.this, android.R.layout.simple_spinner_item, eventName);
				// An empty group list is reported, but the dialog still opens so a group can be
				// added.
				if(eventName.size()==0)
				Toast.makeText(AllSchedule.this, "Group is empty.", Toast.LENGTH_LONG).show();
				dSpinAdap.setNotifyOnChange(true);
				dSpinAdap.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				grpSpin.setAdapter(dSpinAdap);
				
				btnAdd.setOnClickListener(new OnClickListener() {
					
					public void onClick(View arg0) {
						String type=editText.getText().toString();
						
						EventTypeDB obj=new EventTypeDB(AllSchedule.this);
						
						// The Add button doubles as a save button: once Edit sets its label to
						// Done, pressing it renames the selected group to the typed text instead
						// of adding one. The label is the only record of this mode.
						if(btnAdd.getText().equals("Done"))
						{
							 // updateGroup gets the typed name first and the name currently
							 // selected in the spinner second.
							 obj.updateGroup(editText.getText().toString(), grpSpin.getSelectedItem().toString());
							dSpinAdap.setNotifyOnChange(true);
							
							d.dismiss();
							
							Toast.makeText(AllSchedule.this,"Group Edited.",Toast.LENGTH_SHORT).show();
							
						}
						//for add.
						else if (type!=null && (!(type.equals("")))){
							obj.addEventType(type);
							
							dSpinAdap.setNotifyOnChange(true);
							Toast.makeText(AllSchedule.this, "Group added.", Toast.LENGTH_SHORT).show();
															
							d.dismiss();
							
							}
						else{
							Toast.makeText(AllSchedule.this, "Group must be fill out.", Toast.LENGTH_LONG).show();
						}
						
					}//onclick
				});
				
				btnEdit.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						
							// The text field gets the current name, so the user edits it in place
							// before pressing Done. With no groups there is no selection to edit.
							if(grpSpin.getSelectedItem()==null)
								return;
							editText.setText(grpSpin.getSelectedItem().toString());
							btnAdd.setText("Done");
						
					}
				});
				
				
				btnCancel.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						d.dismiss();
					}
				});
				
				btnDel.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						EventTypeDB obj=new EventTypeDB(AllSchedule.this);
						// The selected group name is the key for deletion; with no groups there is
						// no selection, and nothing is deleted.
						if(grpSpin.getSelectedItem()!=null)
							obj.deleteGroup(grpSpin.getSelectedItem().toString());
						dSpinAdap.setNotifyOnChange(true);
						d.dismiss();
					    
						
					}
				});
				
				d.show();
				
			}
		});
       
        addEvent.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Add Event opens showDialog with To Do Event as the event name and the first
				// spinner entry preselected.
				showDialog(AllSchedule.this, "Add To Do Event", "To Do Event",lv,0);
			}
		});
        
        
        ImageButton imgBtn = (ImageButton) findViewById(R.id.imgbtnSelect);
		
		// Built once here; the menu button only shows it and rebinds its item listeners.
		menuDialog = new Dialog(AllSchedule.this);
		menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		menuDialog.setContentView(R.layout.menudialog);
		
		Window window = menuDialog.getWindow(); 
		WindowManager.LayoutParams wlp = window.getAttributes();

		// Anchored to the top-left corner, with dimming of the screen behind cleared.
		wlp.gravity = Gravity.LEFT|Gravity.TOP;
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(wlp);
		
		LinearLayout rootLayout=(LinearLayout)menuDialog.findViewById(R.id.menidialogroot);
		LinearLayout mySchedules=(LinearLayout)menuDialog.findViewById(R.id.myscheduledlg);
		// The My Schedules entry is removed from the layout once, so the menu here offers only the
		// remaining entries.
		rootLayout.removeView(mySchedules);
        
		// Item listeners are set on each press; setting them again replaces the earlier ones.
		imgBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				LinearLayout gotoTodo=(LinearLayout)menuDialog.findViewById(R.id.todolistdlg);
				LinearLayout homeLayout = (LinearLayout) menuDialog.findViewById(R.id.homemenudlg);
				LinearLayout dailyToDoLayout = (LinearLayout) menuDialog.findViewById(R.id.dailyscheduledlg);
				LinearLayout myReportslayout = (LinearLayout) menuDialog.findViewById(R.id.reportsdlg);
				LinearLayout settingsLayout = (LinearLayout) menuDialog.findViewById(R.id.settingdlg);
				menuDialog.show();
				gotoTodo.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						menuDialog.dismiss();
						Intent intent=new Intent(AllSchedule.this,Area.class);
						// The pageNo extra is 4 for this entry and 0 for the daily entry below;
						// each menu choice dismisses the menu, starts the next screen and finishes
						// this activity.
						intent.putExtra("pageNo", 4);
						startActivity(intent);
						finish();
					}
				});
				
				homeLayout.setOnClickListener(new OnClickListener() {
					
					public void onClick(View arg0) {
						
						menuDialog.dismiss();
						Intent i = new Intent(AllSchedule.this, Select.class);
						startActivity(i);
						finish();
						
					}
				});
				
				dailyToDoLayout.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						
						menuDialog.dismiss();
						Intent intent = new Intent(AllSchedule.this, Area.class);
						intent.putExtra("pageNo", 0);
						startActivity(intent);
						finish();
						
					}
				});
				
				myReportslayout.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						
						menuDialog.dismiss();
						Intent intent = new Intent(AllSchedule.this,showReports.class);
						startActivity(intent);
						finish();
						
					}
				});
				settingsLayout.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						
						menuDialog.dismiss();
						Intent intent=new Intent(AllSchedule.this, Settings.class);
						startActivity(intent);
						finish();
						
					}
				});
				
			}
		});
        
        menuDialog.setOnCancelListener(new OnCancelListener() {
			
			public void onCancel(DialogInterface dialog) {
				
				// Cancelling by back or an outside touch just dismisses the menu, leaving it ready
				// for the next press.
				menuDialog.dismiss();
				
			}
		});
               
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
         
         MenuInflater inflater=getMenuInflater();
         
         inflater.inflate(R.layout.menu, menu);
         SharedPref obj=new SharedPref(this);
			// A missing, empty or enable value counts as enabled, so the second menu item offers
			// to disable; only disable flips it.
			String s =obj.getData("taskSetting");
			if(s==null || s.equals("") || s.equals("enable"))
			{
		     // getItem(1) needs the menu layout to have at least two items, the second being the
		     // alarm toggle.
		     menu.getItem(1).setTitle("Disable Alarm");
			}
			else if(s.equals("disable"))
			{
		     menu.getItem(1).setTitle("Enable Alarm");
			}
         
         return super.onCreateOptionsMenu(menu);
    }
	
	 @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {
		    
		    SharedPref obj=new SharedPref(this);
			String s =obj.getData("taskSetting");
			// This runs before each showing of the menu, so the title and icon follow any change
			// made in onOptionsItemSelected.
			if(s==null || s.equals("") || s.equals("enable"))
			{
		     menu.getItem(1).setTitle("Disable Alarm");
		     menu.getItem(1).setIcon(R.drawable.soundoff);
			}
			else if(s.equals("disable"))
			{
		     menu.getItem(1).setTitle("Enable Alarm");
		     menu.getItem(1).setIcon(R.drawable.soundon);
			}
	                 
	         return super.onPrepareOptionsMenu(menu);
	    }

	 @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		
		case R.id.disableAlarm:
			SharedPref obj=new SharedPref(AllSchedule.this);
		     // The current title, set in onPrepareOptionsMenu, decides which way the setting
		     // flips.
		     if(item.getTitle().equals("Disable Alarm"))
		     {
		     	obj.setData("taskSetting", "disable");
		     	Toast.makeText(AllSchedule.this, "Alarm disabled.", Toast.LENGTH_SHORT).show();
		     }
		     else if(item.getTitle().equals("Enable Alarm"))
		     {
		     	obj.setData("taskSetting", "enable");
		     	Toast.makeText(AllSchedule.this, "Alarm Enabled.", Toast.LENGTH_SHORT).show();
		     }
			break;
			
		case R.id.todo:
			
			Intent intent=new Intent(AllSchedule.this,Area.class);
			intent.putExtra("pageNo", 4);
			startActivity(intent);
			finish();
			break;
			
		case R.id.share:
			// Shares a fixed text through the system chooser.
			Intent shareIntent=new Intent(Intent.ACTION_SEND);
 		    shareIntent.setType("text/plain");
 		    shareIntent.putExtra(Intent.EXTRA_TEXT, "On Time Meter!\n Take a moment for plan your day and make pretty and easy your day.\nhttp://app.example/ontimemeter.aspx");
 		    startActivity(Intent.createChooser(shareIntent, "Share by"));
			break;

		default:
			break;
		}//end switch
		
		return super.onOptionsItemSelected(item);
	}//end onOptionsItemSelected
	 
	  public void onBackPressed() 
	  { 
	     // Select is started before the default back handling finishes this activity, so back
	     // leads to Select.
	     Intent i = new Intent(AllSchedule.this, Select.class);
			startActivity(i);
	     super.onBackPressed();

	  }
	
	 
  /**
   * Shows the add-event dialog. type becomes the event name in the broadcast, and lv is
   * refreshed after every press of Set.
   */
  public void showDialog(Context context,String title,final String type,final ListView lv,int grpPosition ){
		
		
		final Dialog dialog=new Dialog(context);
		dialog.setContentView(R.layout.dialog);
		dialog.setTitle(title);
		dialog.show();
		Button setButton=(Button)dialog.findViewById(R.id.button1);
		Button cancelButton=(Button)dialog.findViewById(R.id.button2);
		final CheckBox onOff=(CheckBox)dialog.findViewById(R.id.onOff);
		final Spinner eventSpinner=(Spinner)dialog.findViewById(R.id.eventSpin);
		final EditText desc=(EditText)dialog.findViewById(R.id.desc);
	
		final TimePicker timePicker=(TimePicker)dialog.findViewById(R.id.timePicker1);
		final DatePicker datePicker=(DatePicker)dialog.findViewById(R.id.datePicker1);
		
		EventTypeDB obj=new EventTypeDB(context);
	    List<String> eventName=obj.readEventType();
	    eventName.add("Official");eventName.add("Personal");
	    ArrayAdapter<String> eventSpinnerAdap= new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, eventName);
	    eventSpinnerAdap.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
	    eventSpinner.setAdapter(eventSpinnerAdap);
	    
	    // grpPosition indexes the combined list, stored groups first and then Official and
	    // Personal; 0 picks the first entry.
	    eventSpinner.setSelection(grpPosition);
	    
		setButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				
				// A blank or whitespace-only description stops the save and shows a toast.
				if(!((desc.getText().toString())==null || (desc.getText().toString()).trim().equals("")))
				{	
				
					int hour=timePicker.getCurrentHour();
					int min=timePicker.getCurrentMinute();
					
					String hours=String.valueOf(hour);
					String minutes=String.valueOf(min);
					
					if(hours.length()==1)
					hours="0"+hours;
					if(minutes.length()==1)
						minutes="0"+minutes;
					
					
					
					int dateee = datePicker.getDayOfMonth();
					int mnth = datePicker.getMonth()+1;
					int yearr = datePicker.getYear(); 
					String dateNew=String.valueOf(yearr)+"-"+mnth+"-"+dateee;
					String d="";
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
					Date date=null;
					// fl turns false only for a date before today; earlier times today still pass,
					// since the date is compared with today's midnight.
					boolean fl=true;
					try {
						date = sdf.parse(dateNew);
						d=new SimpleDateFormat("yyyy-MM-dd").format(date);
						System.out.println("date from piceker:"+d);
						
						Calendar calendar=Calendar.getInstance();
						Date t=new Date();
						calendar.setTime(t);
						calendar.set(Calendar.HOUR_OF_DAY, 0);
					    calendar.set(Calendar.MINUTE, 0);
					    calendar.set(Calendar.SECOND, 0);
					    calendar.set(Calendar.MILLISECOND, 0);
					    Date today=calendar.getTime();
						if(date.before(today))
						{
						fl=false;
						}
					} catch (ParseException e) {
					}
					
					
				
					
					// The database is queried directly, and cursor and helper are closed before
					// any outcome is handled.
					DBAdapter db=new DBAdapter(context);
					SQLiteDatabase db1=db.getReadableDatabase();
					// This counts events on the chosen date whose columns 2 and 3 match the picked
					// hour and minute, both padded as the rows hold them, e.g. hour 9 as "09".
					Cursor cur=db1.rawQuery("select * from Events where dateOld='"+d+"'", null);
					int flagOfCheck=0;
					while(cur.moveToNext())
					{
						String hr1=cur.getString(2);
						String min1=cur.getString(3);
						if(hours.equals(hr1))
							if(minutes.equals(min1))
								flagOfCheck+=1;
					}//end while
					cur.close();
			    db.close();
					// The event is accepted only with no clash and a date not in the past; a past
					// date is reported ahead of a clash.
					if( (flagOfCheck==0) && fl)
					{
						int i=0;
						if(onOff.isChecked())
							i=1;
						// selectedDate changes only here, so a rejected or blank entry leaves the
						// last accepted date in place.
						selectedDate=d;
						Intent intent =new Intent();
						// The event is not stored here: the broadcast carries name from type, the
						// padded time, description as data1, group as data2, an empty data3, the
						// on/off flag, the date and flag1 of 0.
						intent.setAction("com.dialnet.planurday.intent.action.MAIN_RECEIVER");
				        
						intent.putExtra("name",type);
				        intent.putExtra("hours", hours);
				        intent.putExtra("minutes", minutes);
				        intent.putExtra("data1", desc.getText().toString());
				        intent.putExtra("data2", eventSpinner.getSelectedItem().toString());
				        intent.putExtra("data3", "");
				        intent.putExtra("flag",i);
				        intent.putExtra("date", d);
				        intent.putExtra("flag1", 0);
				        context.sendBroadcast(intent);
				        
				        // Only an accepted event closes the dialog; a past date or a clash leaves
				        // it open for changes.
				        dialog.dismiss();
					
					
					}//end if -- if not already exists
					
					else if(!fl)
					{
						Toast.makeText(AllSchedule.this, "Selected date is must be equal or after current date.", Toast.LENGTH_SHORT).show();
					}
					
					else{
						
						
						AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
						alertbox.setIcon(R.drawable.alert);
	            	    alertbox.setTitle("Alert!");
	            	    alertbox.setMessage("You have already plan schedule on this selected Date and Time.");
	            
	            	    alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {					            	    	
	            	    	public void onClick(DialogInterface arg0, int arg1) {
	                    	
	                    	
	                    }
	            	    });
	            	   alertbox.show();
					
					}
										
				lv.setAdapter(new OptionAdapter(AllSchedule.this, d));
				new OptionAdapter(AllSchedule.this, d).notifyDataSetChanged();
			  }
				else
				{
					Toast.makeText(context, "Please type description.", Toast.LENGTH_LONG).show();
				}
			
				// This refresh replaces the one above, so after any press of Set, even with a
				// blank description, the list is built for selectedDate, which is null before the
				// first accepted event.
				lv.setAdapter(new OptionAdapter(AllSchedule.this, selectedDate));
				new OptionAdapter(AllSchedule.this, selectedDate).notifyDataSetChanged();
			}//end onclick
		});
		
		cancelButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				
				// Cancel only closes the dialog; no broadcast is sent.
				dialog.dismiss();
				
			}
		});//end cancelBtn listener
		
	}//end showDialog()


  
  /**
   * Shows the to-do edit form filled from the stored row and, on Set, saves the new time,
   * description, date, on/off flag and group unless the date is before today. Row positions are
   * read as 1 hour, 2 minute, 3 description, 5 date, 6 flag, and the stored month is lowered by
   * one for the zero-based DatePicker.
   */
  public void editToDoTask(final int ID, final ListView lv)
  {
	  DBAdapter obj=new DBAdapter(AllSchedule.this);
	  final String[] s=obj.readEventByID(String.valueOf(ID));
	  final Dialog dialogDel = new Dialog(AllSchedule.this);
		dialogDel.setContentView(R.layout.editalarm);
		dialogDel.setTitle("Edit Task");
        final Spinner eventTypeSpinDel = (Spinner) dialogDel.findViewById(R.id.eventypespindel);
        EventTypeDB obj1=new EventTypeDB(AllSchedule.this);
        List<String> eventName=obj1.readEventType();
        eventName.add("Official");eventName.add("Personal");
        ArrayAdapter<String> delSpinnerAdap= new ArrayAdapter<String>(AllSchedule.this, android.R.layout.simple_spinner_item, eventName);
        delSpinnerAdap.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        eventTypeSpinDel.setAdapter(delSpinnerAdap);
		
		final EditText descAlarmEdit = (EditText) dialogDel.findViewById(R.id.descriptiondel);
		
		descAlarmEdit.setText(s[3]);
		final DatePicker datePickerEdit=(DatePicker) dialogDel.findViewById(R.id.datePickerdel);
		String[] dateArray=s[5].split("-");
		
		datePickerEdit.init(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1])-1, Integer.parseInt(dateArray[2]), null);
		
		final TimePicker timePickerEdit = (TimePicker) dialogDel.findViewById(R.id.timePickerdel);
		timePickerEdit.setCurrentHour(Integer.parseInt(s[1]));
		timePickerEdit.setCurrentMinute(Integer.parseInt(s[2]));
		
		final CheckBox checkBoxEdit = (CheckBox) dialogDel.findViewById(R.id.checkBoxdel);
		
		// Only "1" and "0" are handled; another value leaves the checkbox at its layout default.
		if(s[6].equals("1"))
			checkBoxEdit.setChecked(true);
		else if(s[6].equals("0"))
			checkBoxEdit.setChecked(false);
		      								        
		Button editSetBtn = (Button) dialogDel.findViewById(R.id.setdel);
		editSetBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				
				
				String hours = timePickerEdit.getCurrentHour().toString();
				String minutes = timePickerEdit.getCurrentMinute().toString();
				String data1 = descAlarmEdit.getText().toString();
				
				// Padded to two digits, so 9 becomes "09".
				if(hours.length()==1)
				hours="0"+hours;
				if(minutes.length()==1)
					minutes="0"+minutes;
				
				int dateee = datePickerEdit.getDayOfMonth();
				int mnth = datePickerEdit.getMonth()+1;
				int yearr = datePickerEdit.getYear(); 
				// Month 3 and day 5 are joined as -3-5 and come back from the format as -03-05.
				String dateNew=String.valueOf(yearr)+"-"+mnth+"-"+dateee;
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				Date date=null;
				try{
				date=sdf.parse(dateNew);
				}catch(Exception e){}
				
				
				boolean fl=true;
				Calendar calendar=Calendar.getInstance();
				Date t=new Date();
				calendar.setTime(t);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
			    calendar.set(Calendar.MINUTE, 0);
			    calendar.set(Calendar.SECOND, 0);
			    calendar.set(Calendar.MILLISECOND, 0);
			    Date today=calendar.getTime();
				// Only the date is compared, against today's midnight, so any time today is
				// allowed.
				if(date.before(today))
				{
				fl=false;
				}
				
				
				String da=new SimpleDateFormat("yyyy-MM-dd").format(date);
				
				int flaggg;
				if(checkBoxEdit.isChecked())
				flaggg=1;
				else
				flaggg=0;
				
				// A past date shows a toast and saves nothing; the dialog closes either way, so
				// the user must reopen it to try again.
				if(fl)
				{
					obj.editToDoEvent(ID, hours, minutes, data1, da, flaggg, eventTypeSpinDel.getSelectedItem().toString());
				    lv.setAdapter(new OptionAdapter(AllSchedule.this, da));
				    new OptionAdapter(AllSchedule.this, da).notifyDataSetChanged();
				}else{
					Toast.makeText(AllSchedule.this, "Selected date is must be equal or after current date.", Toast.LENGTH_SHORT).show();
				}
				dialogDel.dismiss();
			}
		});
		
		Button editCancelBtn = (Button) dialogDel.findViewById(R.id.cenceldel);
		editCancelBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				dialogDel.dismiss();
			}
		});
		
		
		dialogDel.show();
	  
  }
  
  
  /**
   * Opens the time-only dialog for a postponed event, preset to the stored hour and minute; Select
   * saves the time with the checkbox's on/off flag and rebuilds the list with the empty-date
   * adapter.
   */
  public void editTaskTime(String title,final int ID,final ListView lv)
  {
	    final Dialog timeDialog = new Dialog(AllSchedule.this);
		timeDialog.setTitle("Postponed Task "+title);
		timeDialog.setContentView(R.layout.date_picker);
		timeDialog.show();
		DBAdapter obj=new DBAdapter(AllSchedule.this);
		String[] s=obj.readEventByID(String.valueOf(ID));
		
		
		
		final TimePicker timePicker=(TimePicker)timeDialog.findViewById(R.id.timePickerD);
		Button selectBtn=(Button)timeDialog.findViewById(R.id.timePickSelectD);
		Button cancelBtn=(Button)timeDialog.findViewById(R.id.timePickCancelD);
		final CheckBox onOffCheckBox=(CheckBox)timeDialog.findViewById(R.id.checkBoxD);
		
		// Presetting from s[1] and s[2] means an unchanged picker saves the stored time again; the
		// checkbox is not preset from the row, so its layout default becomes the saved flag unless
		// changed.
		timePicker.setCurrentHour(Integer.parseInt(s[1]));
		timePicker.setCurrentMinute(Integer.parseInt(s[2]));
		
		cancelBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				timeDialog.dismiss();
			}
		});
		
		selectBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				
				String hours=timePicker.getCurrentHour().toString();
				String minutes=timePicker.getCurrentMinute().toString();
				
				if(hours.length()==1)
				hours="0"+hours;
				if(minutes.length()==1)
					minutes="0"+minutes;
					
				DBAdapter obj = new DBAdapter(AllSchedule.this);
				int i=1;
				// An unchecked box stores flag 0, a checked one 1.
				if(!onOffCheckBox.isChecked())
				 i=0;
				obj.updateEventTime(ID, i, hours, minutes);
				lv.setAdapter(new OptionAdapter(AllSchedule.this, ""));
				timeDialog.dismiss();
				
			}
		});
  }//end function
  
  
}
