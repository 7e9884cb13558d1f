/*
 * Checks the session with the server on a worker thread. On the main thread, it marks the app
 * logged out only when the server answers with a non-success status. loginFrom is used only in the
 * log line.
 */
package com.belnevo.appnotice.self.task;

import android.app.Activity;
import android.util.Log;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.util.thread.ThreadWithDialogListener;

/**
 * 登录后向服务端确认会话有效；会话无效时把本地登录状态置为未登录。不打开任何界面
 */
public class LoginValidateTask implements ThreadWithDialogListener {
	private Activity activity;
	private int loginFrom;
	private BaseDataObject dataObject;

	public LoginValidateTask(Activity activity, int loginFrom) {
		this.activity = activity;
		this.loginFrom = loginFrom;
	}

	@Override
	public boolean TaskMain() {
		dataObject = new HttpInterfaces(activity).loginValidate();
		return true;
	}

	@Override
	public boolean OnTaskDone() {
		// 请求失败（null）时保持原状态
		if (dataObject != null && !"success".equals(dataObject.getStatus())) {
			// Logs the caller code and the server message before clearing the login flag.
			Log.d("LoginValidateTask", "loginFrom:" + loginFrom + ", " + dataObject.getMessage());
			CustomApplication.app.isLogin = false;
		}
		return true;
	}

	@Override
	public boolean OnTaskDismissed() {
		return true;
	}
}
