/*
 * Initializes the JPush SDK once per process and sets how its notifications look, based on the
 * stored sound and vibration settings. init builds the single instance under the class lock, and
 * the constructor turns on debug mode, starts the SDK and applies the default settings. The static
 * Handler uses the static context that the constructor stores, so init must run before
 * setJPushAlias or before any message is handled. The registration-id message polls every three
 * seconds until the SDK returns a non-empty id, then passes the id to a service in this package.
 */
package com.belnevo.appnotice.chat.jpush;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.belnevo.appnotice.R;
import com.umeng.socialize.utils.Log;

public class JPushContext {
	private static final String TAG = "JPushContext";
	public static final String APP_FOREGROUND = "appForeground";

	private static final int NOTIFICATION_MAXNUM = 3;

	private static Context mContext = null;

	private static JPushContext mJPushInstance = null;

	private JPushContext(Context context) {
		this.mContext = context;
		JPushInterface.setDebugMode(true);
		JPushInterface.init(context);
		initDefaultSetting();
	}

	/**
	 * Only the first call builds the instance, and later calls with another context keep the first
	 * one. The second null check inside the lock stops two threads that both saw null from each
	 * building an instance.
	 */
	public static void init(Context context) {
		if (null == mJPushInstance) {
			synchronized (JPushContext.class) {
				if (null == mJPushInstance) {
					mJPushInstance = new JPushContext(context);
				}
			}
		}
	}

	/**
	 * Returns null until init has run.
	 */
	public static JPushContext getInstance() {
		return mJPushInstance;
	}

	@SuppressWarnings("deprecation")
	private void initDefaultSetting() {
		// Limits the SDK to its three most recent notifications in the status bar.
		JPushInterface.setLatestNotificationNumber(mContext, NOTIFICATION_MAXNUM);
		showCustomNotification();
	}

	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_RECONNECT_JPUSH:
				// Only an arg1 of 3 or less restarts the service, so an arg1 of 4 does nothing.
				if (msg.arg1 <= 3) {
					Intent intent = new Intent();
					intent.setAction("com.belnevo.appnotice.chat.service.setUserInfo");
					// setPackage makes this action resolve only within this app, which newer
					// Android versions require before startService accepts it.
					intent.setPackage(mContext.getApplicationInfo().packageName);
					mContext.startService(intent);
				}
				break;
			case HANDLE_REGISTRATION_ID:
				String registrationId = JPushInterface.getRegistrationID(mContext);
				Log.d(TAG, "HANDLE_REGISTRATION_ID, registrationId:" + registrationId);
				if (!TextUtils.isEmpty(registrationId)) {
					Log.d(TAG, "remove HANDLE_REGISTRATION_ID");
					// Clears any queued poll so that no further poll runs after the id has been
					// posted.
					mHandler.removeMessages(HANDLE_REGISTRATION_ID);
					Intent intent = new Intent();
					intent.putExtra("registrationId", registrationId);
					intent.setAction("com.belnevo.appnotice.chat.service.postRegistrationId");
					intent.setPackage(mContext.getApplicationInfo().packageName);
					mContext.startService(intent);
				} else {
					// Registration id not ready yet, poll again later
					mHandler.sendEmptyMessageDelayed(HANDLE_REGISTRATION_ID, 3 * 1000);
					return;
				}
				break;

			default:
				break;
			}
		}
	};

	private static final int HANDLE_RECONNECT_JPUSH = 0x10;
	private static final int HANDLE_REGISTRATION_ID = 0x11;
	private int jpushConnectCount = 1;

	public void setJPushAlias(String account) {
		// Starts the registration-id poll in mHandler, which posts the id to the service once the
		// SDK has one.
		mHandler.sendEmptyMessage(HANDLE_REGISTRATION_ID);
	}

	private static void showToast(String content) {
		Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
	}

	@SuppressWarnings("deprecation")
	public void showCustomNotification() {
		// MODE_MULTI_PROCESS makes the preferences reload, so values written by another process of
		// the app are seen; the flag is deprecated, which is why the warning is suppressed.
		SharedPreferences sp = mContext.getSharedPreferences("sys_config",
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		if (sp != null) {
			// Both settings default to true when the keys are missing, so a fresh install gets
			// sound and vibration.
			boolean isSoundOpen = sp.getBoolean("SOUNT_MSG", true);
			boolean isVibrateOpen = sp.getBoolean("VIBRATION_MSG", true);
			Log.d(TAG, "show custom notification:, isSoundOpen:" + String.valueOf(isSoundOpen) + ", isVibrateOpen:"
					+ String.valueOf(isVibrateOpen));
			BasicPushNotificationBuilder basicPushNotificationBuilder = new BasicPushNotificationBuilder(mContext);
			basicPushNotificationBuilder.statusBarDrawable = R.drawable.ic_launcher;
			// FLAG_AUTO_CANCEL removes the notification when it is tapped.
			basicPushNotificationBuilder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
			// The lights are on in every branch.
			if (isSoundOpen && isVibrateOpen) {
				// The two flags select one of four combinations. For example, sound on and
				// vibration off reaches the second branch and gives LIGHTS | SOUND.
				basicPushNotificationBuilder.notificationDefaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
			} else if (isSoundOpen) {
				basicPushNotificationBuilder.notificationDefaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
			} else if (isVibrateOpen) {
				basicPushNotificationBuilder.notificationDefaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
			} else {
				basicPushNotificationBuilder.notificationDefaults = Notification.DEFAULT_LIGHTS;
			}
			// Replaces the SDK's default builder, so calling this method again after the
			// preferences change applies to later notifications.
			JPushInterface.setDefaultPushNotificationBuilder(basicPushNotificationBuilder);
		} else {
			Log.d(TAG, "do not set custom notification");
		}
	}
}
