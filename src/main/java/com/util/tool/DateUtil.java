/*
 * Formats epoch milliseconds as text with a SimpleDateFormat pattern, using the default time zone
 * and locale.
 */
package com.util.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String longToString(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}
}
