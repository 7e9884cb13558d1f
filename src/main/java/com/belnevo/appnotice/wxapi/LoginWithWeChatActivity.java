/*
 * Signs a user in with a username and password typed on screen. A tap on the login button checks
 * that both fields are non-blank, clears dataObject, and hands a LoginTask to ThreadWithDialogTask
 * together with a progress message. TaskMain performs the HTTP login into dataObject, and
 * OnTaskDone reads that field to decide the outcome. On success it stores the login state on the
 * shared CustomApplication.app, saves the credentials to preferences, starts a service, and brings
 * MainActivity to the front.
 */
package com.belnevo.appnotice.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.LoginModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;

public class LoginWithWeChatActivity extends BaseActivity {
	HttpInterfaces interfaces;
	private LoginModel loginModel;
	/**
	 * The field links the two task callbacks: TaskMain writes it and OnTaskDone reads it. Each
	 * click sets it to null before starting the task, so OnTaskDone sees only the current
	 * attempt's result.
	 */
	private BaseDataObject dataObject;

	private String TAG = "=LoginWithWeChatActivity=";

	private String code;
	private String username = "";
	private String password = "";
	/**
	 * Sent unchanged as the third argument of every login request.
	 */
	private String type = "ANDROID";

	private View title_view;
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;

	private ThreadWithDialogTask tdt;

	private LinearLayout layout_bottom_btn;

	private EditText et_username;
	private EditText et_pwd;
	private TextView btn_login;


	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_login_with_we_chat);
		
		init();
	}

	public void init() {
		// The task runner and the HTTP helper are created here, before the button listener is
		// attached, so a click can never reach them while they are unset.
		tdt = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(LoginWithWeChatActivity.this);
		title_view = findViewById(R.id.title_view);
		tv_title = (TextView) title_view.findViewById(R.id.tv_title);
		tv_title.setText("登录");
		tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right = (TextView) title_view
				.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.GONE);
		iv_title_left = (ImageView) title_view
				.findViewById(R.id.iv_title_left);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		et_username = (EditText) findViewById(R.id.txt_username);
		et_pwd = (EditText) findViewById(R.id.txt_pwd);

		btn_login = (TextView) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The check trims the input, so whitespace-only text such as "  " is rejected with
				// a toast and no request is sent.
				if (LoginWithWeChatActivity.this.et_username.getText().toString().trim().length() == 0) {
					Toast.makeText(LoginWithWeChatActivity.this, "用户名不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (LoginWithWeChatActivity.this.et_pwd.getText().toString().trim().length() == 0) {
					Toast.makeText(LoginWithWeChatActivity.this, "密码不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				dataObject = null;
				tdt.RunWithMsg(LoginWithWeChatActivity.this, new LoginTask(), "正在登录…");
			}
		});
	}

	private class LoginTask implements ThreadWithDialogListener {

		public boolean TaskMain() {
			// The fields are read again here without trimming, so " bob " is sent with its spaces
			// kept.
			username = LoginWithWeChatActivity.this.et_username.getText().toString(); 
			password = LoginWithWeChatActivity.this.et_pwd.getText().toString();
			// A null return is not handled in this method; it reaches OnTaskDone, which treats it
			// as a failed login.
			dataObject = interfaces.login(username, password, type);
			return true;
		}

		public boolean OnTaskDone() {
			if (dataObject != null) {
				// Any status other than "success" shows the server's own message from getMessage.
				if (dataObject.getStatus().equals("success")) {// 登陆成功
					// The success object is cast to LoginModel, and its getData() result becomes
					// the application-wide loginBaseModel.
					loginModel = (LoginModel) dataObject;
					CustomApplication.app.isLogin = true;
					CustomApplication.app.loginModel = loginModel;
					CustomApplication.app.loginBaseModel = CustomApplication.app.loginModel
							.getData();

					// The values stored are the exact strings that were sent, saved under the keys
					// "Login_Username" and "Login_Pwd".
					CustomApplication.app.preferencesUtil.setValue(
							"Login_Username", username);
					CustomApplication.app.preferencesUtil.setValue("Login_Pwd",
							password);
					Toast.makeText(LoginWithWeChatActivity.this, "登录成功！",
							Toast.LENGTH_SHORT).show();
					//设置融云用户
					startService(new Intent("com.belnevo.appnotice.chat.service.setUserInfo").setPackage(getPackageName()));

					// The static reference is checked first, so getSettings runs only when a
					// MainActivity instance has set it.
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.getSettings();
					}

					Intent intent = new Intent();
					intent.setClass(LoginWithWeChatActivity.this,
							MainActivity.class);
					// With CLEAR_TOP, an existing MainActivity in the task comes to the front and
					// every activity above it is removed; finish then closes this screen in either
					// case.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(LoginWithWeChatActivity.this, dataObject.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null result, meaning the login call returned nothing, gets a generic failure
				// toast.
				Toast.makeText(LoginWithWeChatActivity.this, "登录失败",
						Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		/**
		 * Dismissing the dialog adds no behaviour; it only returns true.
		 */
		public boolean OnTaskDismissed() {
			return true;
		}
	}
}
