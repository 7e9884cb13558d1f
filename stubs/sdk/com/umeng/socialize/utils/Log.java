package com.umeng.socialize.utils;

/**
 * Stand-in for the Umeng social SDK's logger: hands on to android.util.Log.
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
