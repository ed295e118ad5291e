/*
 * Immutable holder of one event row's values, read through getters; the fields are
 * package-private, so classes in the adapter package can also read them directly.
 */
package com.norvenia.planmyday.adapter;

/**
 * Holds one event's values. Only the constructor assigns them here, and there are no setters.
 */
public class ToDoItem {
	int id;
	String hours, minute;
	String data1, flag;
	String dateOld;

	public ToDoItem(int id, String hours, String minute, String data1, String flag, String dateOld) {
		this.id = id;
		this.hours = hours;
		this.minute = minute;
		this.data1 = data1;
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

	/**
	 * Returns dateOld under the name getDate.
	 */
	public String getDate() {
		return this.dateOld;
	}

}
