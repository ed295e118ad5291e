/*
 * Adapts a two-dimensional array of event rows from DBAdapter into list rows built from the
 * long_list layout. The constructor loads either the events for one date or, when the date is null
 * or empty, all events. getView then fills one row per call from fixed column positions. Rows
 * whose column 1 is "To Do Event" show a reformatted date, column 5 as title and column 4 as
 * description; all other rows show only column 4 as title.
 */
package com.norvenia.planmyday.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvenia.planmyday.R;
import com.norvenia.planmyday.db.DBAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OptionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Each inner array is read by index: 0 id, 1 the text compared with "To Do Event", 2 hour, 3
	 * minute, 4 and 5 text, 7 and 8 numeric flags, 9 date text.
	 */
	private String[][] allRow;
	
	private Date dateFor;
	private SimpleDateFormat format1;
	private SimpleDateFormat format2;
	public OptionAdapter(Context c, String curDate) {
		context = c;
		DBAdapter obj = new DBAdapter(context);
		// A null or empty date means no date filter.
		if (curDate != null && !curDate.equals("")) {
			allRow = obj.readAllEventsByDate(curDate);
		}
		else allRow = obj.readAllEvents();
		format1 = new SimpleDateFormat("yyyy-MM-dd");
		format2 = new SimpleDateFormat("dd-MMM-yy");
	}

	@Override
	public int getCount() {
		return allRow.length;
	}

	@Override
	public Object getItem(int position) {
		return allRow[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.long_list, null);

		// getting views by ID
		TextView titleMain = (TextView) convertView.findViewById(R.id.title_all_main);
		TextView title = (TextView) convertView.findViewById(R.id.title_all);
		TextView desc = (TextView) convertView.findViewById(R.id.desc_all);
		TextView hyphen = (TextView) convertView.findViewById(R.id.hyphen_all);
		TextView hour = (TextView) convertView.findViewById(R.id.hour_all);
		TextView min = (TextView) convertView.findViewById(R.id.min_all);
		TextView id = (TextView) convertView.findViewById(R.id.id_all);
		TextView flag = (TextView) convertView.findViewById(R.id.flag_all);
		TextView flagDone = (TextView) convertView.findViewById(R.id.flagrepall);
		TextView flagDoneRep = (TextView) convertView.findViewById(R.id.flagrepallre);
		TextView date = (TextView) convertView.findViewById(R.id.date_all);
		flagDone.setVisibility(TextView.INVISIBLE);
		flag.setVisibility(TextView.INVISIBLE);
		hyphen.setVisibility(TextView.INVISIBLE);
		ImageView bulletin = (ImageView) convertView.findViewById(R.id.ala_all);

		// When column 4 is blank it is filled from column 5 in the array itself, so the change
		// persists for later binds of the same position.
		if (allRow[position][4] == null || allRow[position][4].equals("")) {
			allRow[position][4] = allRow[position][5];
		}

		// titleMain is single-line and selected but kept invisible; it still holds column 1.
		titleMain.setSingleLine();
		titleMain.setVisibility(TextView.INVISIBLE);
		titleMain.setSelected(true);
		id.setVisibility(TextView.INVISIBLE);
		id.setText(allRow[position][0]);
		titleMain.setText(allRow[position][1]);
		hour.setText(allRow[position][2]);
		min.setText(allRow[position][3]);
		// Columns 7 and 8 must be integer text or parseInt throws; a column 7 value other than 1
		// or 0 leaves the recycled image unchanged.
		if (Integer.parseInt(allRow[position][7]) == 1) {
			bulletin.setImageResource(R.drawable.belle);
		} else if (Integer.parseInt(allRow[position][7]) == 0) {
			bulletin.setImageResource(R.drawable.belld);
		}

		if(allRow[position][1].equals("To Do Event")){
			try {
				// A date not in yyyy-MM-dd form is shown as stored, still followed by a comma.
				dateFor = format1.parse(allRow[position][9]);
				date.setText(format2.format(dateFor) + ", ");
			} catch (ParseException e) {
				date.setText(allRow[position][9] + ", ");
			}
			title.setText(allRow[position][5]);
			desc.setText(allRow[position][4]);
			hyphen.setText(" Task ");
			hyphen.setVisibility(TextView.VISIBLE);
		}else {
			// date and desc are cleared here because a recycled view may still carry a To Do row's
			// text.
			date.setText("");
			title.setText(allRow[position][4]);
			desc.setText("");
		}
		
		flag.setText(allRow[position][7]);
		flagDone.setText(allRow[position][8]);
		// Column 8 picks the colour of a square mark: 1 green, 2 red, 3 cyan, 4 blue; any other
		// number clears the mark.
		if (Integer.parseInt(allRow[position][8]) == 1) {
			flagDoneRep.setText("\u25A0");
			flagDoneRep.setTextColor(Color.GREEN);
		} else if (Integer.parseInt(allRow[position][8]) == 2) {
			flagDoneRep.setText("\u25A0");
			flagDoneRep.setTextColor(Color.RED);
		} else if (Integer.parseInt(allRow[position][8]) == 3) {
			flagDoneRep.setText("\u25A0");
			flagDoneRep.setTextColor(Color.CYAN);
		} else if (Integer.parseInt(allRow[position][8]) == 4) {
			flagDoneRep.setText("\u25A0");
			flagDoneRep.setTextColor(Color.BLUE);
		} else {
			flagDoneRep.setText("");
		}
		return convertView;
	}
}
