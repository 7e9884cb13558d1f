// Stand-in for the push SDK, written for this app (see the class comment).
package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the push SDK's notification style (plain stand-in): the values the app sets.
 */
public class BasicPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
