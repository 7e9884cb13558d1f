/*
 * Builds a relative day label for a stored time by comparing it with local midnight today. The
 * label is the period and clock time for today, a yesterday label, a weekday name for two to six
 * days back, or a month and day, with the year added when it differs.
 */
package com.util.tool;

import java.util.Calendar;

import android.content.Context;

import com.belnevo.appnotice.R;

/** A short "when" label: the time of day for today, 昨天, the weekday within a week, else the date. */
public class TimeFormat {

	/**
	 * Indexed by DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1 and Saturday as 7.
	 */
	private static final int[] WEEKDAYS = { R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
			R.string.thursday, R.string.friday, R.string.saturday };
	private final Context context;
	private final long millis;

	public TimeFormat(Context context, long millis) {
		this.context = context;
		this.millis = millis;
	}

	public String getSimpleDayTime() {
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(millis);
		Calendar today = Calendar.getInstance();
		// Truncates now to local midnight; every later comparison is measured from this instant.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long dayStart = today.getTimeInMillis();
		// Any time from midnight on, including times later than now, uses the time-of-day form.
		if (millis >= dayStart) {
			int hour = time.get(Calendar.HOUR_OF_DAY);
			// Periods by hour: 0 to 5, 6 to 11, 12 to 17, and 18 to 23.
			int period = hour < 6 ? R.string.before_dawn : hour < 12 ? R.string.morning
					: hour < 18 ? R.string.afternoon : R.string.night;
			// Converts to a 12-hour clock: 13:05 gives "1:05" with the afternoon label, and 0:30
			// gives "12:30".
			int h12 = hour % 12 == 0 ? 12 : hour % 12;
			return context.getString(period) + String.format("%d:%02d", h12, time.get(Calendar.MINUTE));
		}
		if (millis >= dayStart - 24L * 3600 * 1000) {
			return context.getString(R.string.yesterday);
		}
		// Six days before today's midnight. For a Friday today, Saturday through Wednesday get
		// weekday names, because Thursday is labelled yesterday.
		if (millis >= dayStart - 6L * 24 * 3600 * 1000) {
			return context.getString(WEEKDAYS[time.get(Calendar.DAY_OF_WEEK) - 1]);
		}
		String date = (time.get(Calendar.MONTH) + 1) + context.getString(R.string.month) + time.get(Calendar.DAY_OF_MONTH)
				+ context.getString(R.string.day);
		// Dates in the current year omit the year; any other year gets a year prefix.
		if (time.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
			date = time.get(Calendar.YEAR) + context.getString(R.string.year) + date;
		}
		return date;
	}
}
