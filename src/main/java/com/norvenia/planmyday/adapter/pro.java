package com.norvenia.planmyday.adapter;

/**
 * Holds one event's values. Only the constructor assigns them here, and there are no setters.
 */
public class pro {
	int id;
	String hours, minute;
	String data1, flag;
	String dateOld;

	public pro(int ID, String hours, String min, String da1, String flag, String dateOld) {
		this.id = ID;
		this.hours = hours;
		this.minute = min;
		this.data1 = da1;
		this.flag = flag;
		this.dateOld = dateOld;
	}

	public int getId() {
		return this.id;
	}

	public String getHours() {
		return this.hours;
	}

	public String getMinute() {
		return this.minute;
	}

	public String getData1() {
		return this.data1;
	}

	public String getFlag() {
		return this.flag;
	}

	public String getDate() {
		return this.dateOld;
	}

}
