// Stand-in for the LitePal ORM, written for this app (see the class comment).
package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for LitePal's application hook (org.litepal): keeps the Context the database is opened with.
 */
public class LitePalApplication extends Application {

	private static Context context;

	public static void initialize(Context c) {
		context = c;
	}

	public static Context getContext() {
		return context;
	}
}
