// Stand-in for the push SDK, written for this app (see the class comment).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push SDK (plain stand-in, no push server): remembers the settings and the alias, and gives
 * each install a stable registration id.
 */
public class JPushInterface {

	private static boolean debugMode;
	private static int latestNotificationNumber;
	private static BasicPushNotificationBuilder notificationBuilder;
	private static String alias;

	public interface AliasCallback {
		void onAliasSet(String alias);
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * Only makes the registration id here; the push SDK also starts its service.
	 */
	public static void init(Context context) {
		getRegistrationID(context);
	}

	public static void setLatestNotificationNumber(Context context, int number) {
		latestNotificationNumber = number;
	}

	public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
		notificationBuilder = builder;
	}

	public static void setAlias(Context context, String newAlias, AliasCallback callback) {
		alias = newAlias;
		if (callback != null) {
			callback.onAliasSet(newAlias);
		}
	}

	public static String getRegistrationID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
		if (!sp.contains("registrationId")) {
			sp.edit().putString("registrationId", UUID.randomUUID().toString().replace("-", "")).commit();
		}
		return sp.getString("registrationId", "");
	}
}
