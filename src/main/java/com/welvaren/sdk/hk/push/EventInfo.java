package com.welvaren.sdk.hk.push;

/**
 * One local-push event: id, type (1 daily, 2 weekly, 3 after a delay, 4 after days without
 * login), title and text, when (month, day, hour, minute), and whether it is active (0 cancels).
 */
public class EventInfo {
	/**
	 * EventManager's parser fills these public fields directly. isActive has no getter and is read
	 * as a field.
	 */
	public int id, type, month, day, hour, minute, isActive;
	public String title, content;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
