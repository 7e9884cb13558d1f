/*
 * Wraps a private preferences file behind one process-wide instance bound to the application
 * context. Setters write synchronously with commit; getValue reads a string, or returns the
 * default when the key is absent.
 */
package com.util.tool;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, kept in the "sys_config" preferences file. */
public class SharedPreferencesUtil {

	private static SharedPreferencesUtil instance;
	private final Context context;
	private final SharedPreferences prefs;

	private SharedPreferencesUtil(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("sys_config", Context.MODE_PRIVATE);
	}

	/**
	 * The application context is stored so that no activity is held. The instance is rebuilt
	 * whenever the incoming application context differs from the stored one.
	 */
	public static synchronized SharedPreferencesUtil getInstance(Context c) {
		Context app = c.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new SharedPreferencesUtil(app);
		}
		return instance;
	}

	public void setBooleanValue(String key, boolean value) {
		// commit blocks until the write finishes; its success result is ignored.
		prefs.edit().putBoolean(key, value).commit();
	}

	public void setValue(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String getValue(String key, String defValue) {
		return prefs.getString(key, defValue);
	}
}
