/*
 * Logs the content of each incoming push message. It returns true only while CustomApplication
 * reports that no user is logged in, and false once a user has logged in.
 */
package com.belnevo.appnotice.chat.listener;

import com.belnevo.appnotice.CustomApplication;
import com.umeng.socialize.utils.Log;

import io.rong.imlib.RongIMClient;
import io.rong.notification.PushNotificationMessage;

/**
 * 接收到push通知时执行操作。
 * 
 */
public class NoticeChatReceivePushListener implements RongIMClient.OnReceivePushMessageListener{
	
	private final static String TAG = "receivePush";

	public NoticeChatReceivePushListener() {

	}

	@Override
	public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {
		Log.d(TAG, "receive push msg"+pushNotificationMessage.getPushContent());
		return !CustomApplication.app.isLogin;
	}

}
