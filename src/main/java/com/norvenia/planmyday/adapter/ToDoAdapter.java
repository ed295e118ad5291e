/*
 * Feeds a list view with rows read from the Events table. The constructor collects the matching
 * rows for each given name through DBAdapter.readEventForToDoList, keeps their first six columns
 * and drops placeholder rows. getView then binds one kept row to an inflated row layout. The list
 * is built once, so later database changes show only in a new adapter.
 */
package com.norvenia.planmyday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvenia.planmyday.R;
import com.norvenia.planmyday.db.DBAdapter;

import java.util.ArrayList;

public class ToDoAdapter extends BaseAdapter {

	private TextView eventTitle, timeHour, timeMin, description, idText, flag;
	private ImageView imgBullet;
	private Context context;
	/**
	 * Each entry is a one-row array [id, data1, hours, minutes, data2, flag]; the dateOld column
	 * read from the database is not copied.
	 */
	private ArrayList<String[][]> list;
	private DBAdapter dbAdapter;

	public ToDoAdapter(Context context, String[] cat) {
		this.context = context;
		dbAdapter = new DBAdapter(context);
		this.list = new ArrayList<String[][]>();
		for (int i = 0; i < cat.length; i++) {
			String[][] event = dbAdapter.readEventForToDoList(cat[i]);
			for (int j = 0; j < event.length; j++) {

				String[][] eventToDo = new String[1][6];

				eventToDo[0][0] = event[j][0];
				eventToDo[0][1] = event[j][1];
				eventToDo[0][2] = event[j][2];
				eventToDo[0][3] = event[j][3];
				eventToDo[0][4] = event[j][4];
				eventToDo[0][5] = event[j][5];

				// Skips the "Empty" placeholder that readEventForToDoList returns for a name with
				// no rows, and also any real row whose data1 is the text Empty.
				if (!event[j][1].equals("Empty")) {
					list.add(eventToDo);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.activity_list_row,
					null);
		}

		eventTitle = (TextView) convertView.findViewById(R.id.event_title);
		description = (TextView) convertView.findViewById(R.id.description);
		timeHour = (TextView) convertView.findViewById(R.id.time_hours);
		timeMin = (TextView) convertView.findViewById(R.id.time_min);
		imgBullet = (ImageView) convertView.findViewById(R.id.bullet);
		idText = (TextView) convertView.findViewById(R.id.idRow);
		flag = (TextView) convertView.findViewById(R.id.flag);

		idText.setVisibility(View.INVISIBLE);
		flag.setVisibility(View.INVISIBLE);

		// Every entry is copied into a flat table on each call, so position indexes it the same
		// way it indexes list.
		String[][] eve = new String[list.size()][6];

		int i = 0;
		for (String[][] li : list) {
			eve[i][0] = li[0][0];
			eve[i][1] = li[0][1];
			eve[i][2] = li[0][2];
			eve[i][3] = li[0][3];
			eve[i][4] = li[0][4];
			eve[i][5] = li[0][5];
			i++;
		}

		eventTitle.setText(eve[position][1]);
		timeHour.setText(eve[position][2]);
		timeMin.setText(eve[position][3]);
		description.setText(eve[position][4]);
		// Integer.parseInt throws if the id or flag column is null or not a number.
		int ID = Integer.parseInt(eve[position][0]);
		idText.setText(ID + "");
		flag.setText(eve[position][5]);
		// Flag 0 and flag 1 pick the two bell drawables; any other value leaves the bullet
		// background as the reused row view last had it.
		if (Integer.parseInt(eve[position][5]) == 0) {
			imgBullet.setBackgroundResource(R.drawable.belld);
		} else if (Integer.parseInt(eve[position][5]) == 1) {
			imgBullet.setBackgroundResource(R.drawable.belle);
		}

		return convertView;
	}

}
