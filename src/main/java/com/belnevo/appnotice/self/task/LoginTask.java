/*
 * Logs in with the given account on a worker thread. On success, the main thread records the
 * session in the application object, sets the push alias, starts the user-info service and reloads
 * the main settings. Whether the login succeeded or not, loginFrom 0 refreshes the notice list in
 * place. Any other value reopens MainActivity and clears the activities above it.
 */
package com.belnevo.appnotice.self.task;

import android.app.Activity;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginModel;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.util.thread.ThreadWithDialogListener;

/**
 * 用保存的账号密码自动登录，完成后加载通告列表
 */
public class LoginTask implements ThreadWithDialogListener {
	private Activity activity;
	private String username;
	private String password;
	private int loginFrom;// 0：留在当前页面，其他：重新打开主界面
	private LoginModel loginModel;

	public LoginTask(Activity activity, String username, String password, int loginFrom) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.loginFrom = loginFrom;
	}

	@Override
	public boolean TaskMain() {
		loginModel = new HttpInterfaces(activity).login(username, password, "ANDROID");
		return true;
	}

	@Override
	public boolean OnTaskDone() {
		if (loginModel != null && "success".equals(loginModel.getStatus())) {
			CustomApplication.app.isLogin = true;
			CustomApplication.app.loginModel = loginModel;
			CustomApplication.app.loginBaseModel = loginModel.getData();

			// The push alias is the device IMEI, not the account name.
			JPushInterface.setAlias(activity, CustomApplication.app.IMEI, null);
			//设置融云用户
			Intent intent = new Intent();
			intent.setAction("com.belnevo.appnotice.chat.service.setUserInfo");
			intent.setPackage(activity.getApplicationInfo().packageName);
			activity.startService(intent);

			// MainActivity may not exist yet, hence the null check.
			if (MainActivity.mainActivity != null)
				MainActivity.mainActivity.getSettings();
		}
		// 登录成功或失败都加载通告
		if (loginFrom == 0) {
			// Requires NoticeFragment.fragment to be set whenever loginFrom is 0.
			NoticeFragment.fragment.foreRefresh();
		} else {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
		return true;
	}

	@Override
	public boolean OnTaskDismissed() {
		return true;
	}
}
