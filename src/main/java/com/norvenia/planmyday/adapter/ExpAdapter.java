/*
 * Feeds an ExpandableListView with one group per event-type name and, under each group, the "To Do
 * Event" rows whose data2 matches that name. The constructor calls showItems, which reads the
 * names from EventsType, appends "Official" and "Personal", then calls loadChildren once per name.
 * As a result childRows holds one child list at the same index as each group. getGroupView and
 * getChildView draw from these two lists, and nothing here reloads them, so the adapter shows the
 * database as it was when it was built. Each group row carries a button that opens ShowDialog for
 * that group's position.
 */
package com.norvenia.planmyday.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenia.planmyday.R;
import com.norvenia.planmyday.ShowDialog;
import com.norvenia.planmyday.db.DBAdapter;
import com.norvenia.planmyday.db.EventTypeDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ExpAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private Date dateFor;
	/**
	 * Group labels as plain strings; entry i here pairs with child list i in childRows.
	 */
	private ArrayList group = null;
	private ArrayList childRows = null;
	private DBAdapter db;
	/**
	 * Overwritten by every getChildView call, so it only holds the item drawn last.
	 */
	private ToDoItem currentItem = null;
	/**
	 * format1 reads the stored date text and format2 writes the shown form, so a yyyy-MM-dd value
	 * is shown as day, short month name and two-digit year.
	 */
	private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat format2 = new SimpleDateFormat("dd-MMM-yy");
	private ExpandableListView expandableListView;

	public ExpAdapter(Context context,ExpandableListView exp) {
		this.context = context;
		db = new DBAdapter(this.context);
		group = new ArrayList();
		childRows = new ArrayList();
		// showItems runs before inflater and expandableListView are set; it only touches the
		// database, so it needs neither.
		showItems();
		inflater = LayoutInflater.from(context);
		expandableListView=exp;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) { // for get child item
		return ((ArrayList) childRows.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) { // for get child id
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.exp_child, parent, false);

		ArrayList al2 = (ArrayList) childRows.get(groupPosition);
		// An empty child list leaves the inflated or recycled view as it is, with no text filled
		// in.
		if (al2.size() != 0) {
			currentItem = (ToDoItem) al2.get(childPosition);
			TextView desc = (TextView) convertView.findViewById(R.id.child_description);
			TextView date = (TextView) convertView.findViewById(R.id.child_date);
			TextView hours = (TextView) convertView.findViewById(R.id.child_time_hours);
			TextView minutes = (TextView) convertView.findViewById(R.id.child_time_min);
			TextView flag = (TextView) convertView.findViewById(R.id.child_flag);
			flag.setVisibility(View.INVISIBLE);
			TextView id = (TextView) convertView.findViewById(R.id.child_idRow);
			id.setVisibility(View.INVISIBLE);
			ImageView bullet = (ImageView) convertView.findViewById(R.id.child_bullet);

			// If the stored date is not in yyyy-MM-dd form, the raw text is shown instead.
			try {
				dateFor = format1.parse("" + currentItem.getDate());
				date.setText(format2.format(dateFor));
			} catch (ParseException e) {
				date.setText("" + currentItem.getDate());
			}

			desc.setText("" + currentItem.getData1());
			hours.setText("" + currentItem.getHours());
			minutes.setText("" + currentItem.getMinute());
			flag.setText("" + currentItem.getFlag());
			id.setText("" + currentItem.getId());
			// The flag text must be integer text or parseInt throws; 1 and 0 pick the two bullet
			// images, and any other number leaves whatever image the recycled view already had.
			if (Integer.parseInt(currentItem.getFlag()) == 1) {
				bullet.setImageResource(R.drawable.belle);
			} else if (Integer.parseInt(currentItem.getFlag()) == 0) {
				bullet.setImageResource(R.drawable.belld);
			}
		}
		return convertView;
	}

	public int getChildrenCount(int groupPosition) { // for get children count
		int childcount = 0;

		// An out-of-range position raises an exception that is caught here, so the count falls
		// back to 0. A toast appears on every call made for an empty group.
		try {
			ArrayList al = (ArrayList) childRows.get(groupPosition);
			if (al.size() == 0) { // When there have no child
				Toast.makeText(context, "This group is empty...", Toast.LENGTH_SHORT).show();
			}
			childcount = al.size();
		} catch (Exception e) {
		}

		return childcount;
	}

	public Object getGroup(int groupPosition) { // for get group item
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() { // for get group count
		return group.size();
	}

	@Override
	public long getGroupId(int groupPosition) { // for get group Id
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.exp_group, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.grpTextview);
		textView.setText(getGroup(groupPosition).toString());

		ImageView img = (ImageView) convertView.findViewById(R.id.grpimageView); // for arrow class

		if (isExpanded == true) {
			img.setImageResource(R.drawable.exdown);
		} else if (isExpanded == false) {
			img.setImageResource(R.drawable.exup);
		}

		ImageButton grpImgBtn = (ImageButton) convertView.findViewById(R.id.thusu);
		// A focusable button inside a list row takes touch focus from the row, so it is made
		// unfocusable to keep taps on the group row expanding and collapsing it.
		grpImgBtn.setFocusable(false);
		// The listener captures this bind's groupPosition; a recycled view gets a new listener on
		// each bind, so the position it passes stays current.
		grpImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShowDialog.showDialog(context, "Add Task", "To Do Event",expandableListView, groupPosition);
			}
		});

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they do not follow an item when the data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	private void showItems() {
		// for group
		EventTypeDB evDb = new EventTypeDB(context);
		SQLiteDatabase db1 = evDb.getReadableDatabase();
		String s = "SELECT eventName FROM EventsType";
		Cursor cur = db1.rawQuery(s, null);
		while (cur.moveToNext()) {
			String data2 = cur.getString(cur.getColumnIndex("eventName"));
			group.add(data2);
		}
		// The two fixed groups always come after the database names, in this order.
		group.add("Official");
		group.add("Personal");
		// One loadChildren call per group, in group order, keeps childRows aligned with group.
		for (Object s1 : group) {
			loadChildren(s1.toString());
		}

		// close database
		db1.close();
		cur.close();
	}

	/**
	 * Each call appends exactly one list to the end of childRows, even when no rows match; the
	 * bound parameter carries the group name, so quotes in it do not alter the query.
	 */
	public void loadChildren(String data) { // for child
		ArrayList children = new ArrayList();
		db = new DBAdapter(context);
		SQLiteDatabase db1 = db.getReadableDatabase();
		// Rows come back sorted by dateOld, then hours, then minutes, as SQLite compares those
		// stored values.
		String s = "SELECT id, data1, hours, minutes, flag, dateOld FROM Events WHERE name='To Do Event' AND data2=? ORDER BY dateOld, hours, minutes";
		Cursor cur = db1.rawQuery(s, new String[] { data });
		while (cur.moveToNext()) {
			int id = cur.getInt(0);
			String data1 = cur.getString(1);
			String hours = cur.getString(2);
			String minute = cur.getString(3);
			String flag = cur.getString(4);
			String dateOld = cur.getString(5);

			children.add(new ToDoItem(id, hours, minute, data1, flag, dateOld));
		}

		// close database
		db1.close();
		cur.close();
		childRows.add(children);
	}

}
