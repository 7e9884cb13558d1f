/*
 * Runs the login screen, which takes an account and password, and also serves as the WeChat SDK
 * callback entry: the SDK's results reach it through handleIntent in onCreate and onNewIntent. A
 * password login first checks the input fields, then runs LoginTask on a ThreadWithDialogTask. In
 * that task, TaskMain calls HttpInterfaces and OnTaskDone publishes the result into
 * CustomApplication.app. A WeChat login sends a SendAuth request; onResp stores the returned code
 * and runs GetWeChatInfoTask. That task either signs the user in at once or forwards them to
 * LoginBundleWeChatActivity. The fields username, password, dataObject, code and loginModelWeChat
 * pass data between each task's TaskMain and OnTaskDone.
 */
package com.belnevo.appnotice.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.LoginModel;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.belnevo.appnotice.self.AfterRegisterActivity;
import com.belnevo.appnotice.self.RegisterActivity;
import com.belnevo.appnotice.self.task.LoginValidateTask;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.MD5;
import com.util.tool.UiUtil;

import java.util.Map;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	private String TAG = "=LoginActivity=";
	
	private LinearLayout layout_bottom_btn;
	private EditText et_username;
	private EditText et_pwd;
	private CheckBox ck_save_pwd;
	private TextView btn_login;
	private TextView btn_login_wx;
	private TextView btn_register;
	private TextView btn_forget_pwd;
	Context context;
	private String username = "";
	private String password = "";
	private String type = "ANDROID";
	/**
	 * Read from the "login" extra in init. A value of 0 makes a successful login simply finish
	 * this screen; any other value reopens MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	private int loginFrom = 0; 
	/**
	 * Set from the "logout" extra. When true, it hides the back arrow and turns the Back key into
	 * a press-twice-to-exit action.
	 */
	private boolean isLogoutIntent = false;
	
	private LoginModel loginModel;
	LoginModel loginModelWeChat;
	HttpInterfaces interfaces;
	private BaseDataObject dataObject;
	private ThreadWithDialogTask tdt;
	
	private View title_view;
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	
	View contentView;
	
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
	/**
	 * Authorization code taken from the WeChat response in onResp and sent to the server by
	 * GetWeChatInfoTask.TaskMain.
	 */
	private String code;
	private IWXAPI mWeixinAPI;
	
   @Override
  	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		context = this;
  		contentView =LayoutInflater.from(context).inflate(R.layout.activity_login, null);
  		getWindow().setSoftInputMode( LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  		setContentView(contentView);
  		
  		// The extras are read before init() because init decides from isLogoutIntent whether to
  		// show the back arrow.
  		Bundle bundle = getIntent().getExtras();
  		if (bundle != null && bundle.containsKey("logout")){
  			this.isLogoutIntent = bundle.getBoolean("logout");
  		}
  		
  		init();
  		// Prefills the fields from the values LoginTask saved. If the save box was unchecked, the
  		// stored password is an empty string, so the password field stays blank.
  		et_username.setText(CustomApplication.app.preferencesUtil.getValue("Login_Username", ""));
  		et_pwd.setText(CustomApplication.app.preferencesUtil.getValue("Login_Pwd", ""));
  		
  		// The API object must exist before handleIntent. onResume also uses it, and onResume
  		// always runs after onCreate.
  		mWeixinAPI = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, false);
  		// When WeChat launches this activity with a result, handleIntent dispatches it to onReq or
  		// onResp below.
  		mWeixinAPI.handleIntent(getIntent(), this);
  	}
    
    @Override
    protected void onNewIntent(Intent intent) {
    	 super.onNewIntent(intent);
         // Replacing the intent makes later getIntent calls return this newer intent instead of
         // the one that first started the activity.
         setIntent(intent);
         mWeixinAPI.handleIntent(intent, this);
    }
    
    private void loginWithWeixin(){
        // If WeChat is not installed, the button is hidden and no request is sent.
        if (!mWeixinAPI.isWXAppInstalled()) {
        	btn_login_wx.setVisibility(View.GONE);
        } else {
        	btn_login_wx.setVisibility(View.VISIBLE);
	        // The app is registered with the SDK before sendReq so the request is tied to this app
	        // id.
	        mWeixinAPI.registerApp(WEIXIN_APP_ID);
	    	final SendAuth.Req req = new SendAuth.Req();
	    	req.scope = "snsapi_userinfo";
	    	req.state = "123";
	    	mWeixinAPI.sendReq(req);
        }
    }
    
	@Override
	public void onReq(BaseReq req) {
		// Both request types are only logged; no other action is taken.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			Log.d(TAG,"ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			Log.d(TAG,"ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX");
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only ERR_OK is handled. Cancelled or denied responses fall through and leave the screen
		// as it is.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// The cast assumes the response comes from the SendAuth request sent in
			// loginWithWeixin.
			this.code = ((SendAuth.Resp) resp).code;
			tdt.RunWithMsg((BaseActivity)context, new GetWeChatInfoTask(), "正在获取微信信息…");
			break;
		}
	}
	
	public void init(){
		tdt = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(this);
		loginFrom = getIntent().getIntExtra("login", 0);
		
		title_view = findViewById(R.id.title_view);
		tv_title = (TextView) title_view.findViewById(R.id.tv_title);
		tv_title.setText("登录");
		tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right = (TextView) title_view.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.GONE);
		iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		if(isLogoutIntent){
			iv_title_left.setVisibility(View.GONE);
		}else{
			iv_title_left.setVisibility(View.VISIBLE);
		}
		iv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeWindowSoftInput();
				finish();
			}
		});
		
		et_username = (EditText) findViewById(R.id.txt_username);
		et_pwd = (EditText) findViewById(R.id.txt_pwd);
		btn_login = (TextView) findViewById(R.id.btn_login);
		btn_login_wx = (TextView) findViewById(R.id.btn_login_wx);
		ck_save_pwd = (CheckBox) findViewById(R.id.ck_save_pwd);
		btn_register = (TextView) findViewById(R.id.btn_register);
		btn_forget_pwd = (TextView) findViewById(R.id.btn_forget_pwd);
		
		
		btn_forget_pwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		    	// Checks run in order. Empty account and empty password are judged after trimming.
		    	// The 4 to 20 limit uses the untrimmed length, so a 3-character password gets the
		    	// length toast.
		    	if(et_username.getText().toString()
                     .trim().length() == 0){
                     Toast.makeText(WXEntryActivity.this,"请输入账号", Toast.LENGTH_SHORT).show();
                 }else if(et_pwd.getText().toString()
                     .trim().length() == 0){
                     Toast.makeText(WXEntryActivity.this,"请输入密码", Toast.LENGTH_SHORT).show();
                 }else if(et_pwd.length() < 4 || et_pwd.length() > 20){
                	 Toast.makeText(WXEntryActivity.this,"请输入4-20位密码", Toast.LENGTH_SHORT).show();
                 }else{
                	 // The previous result is cleared before each attempt so that OnTaskDone only
                	 // sees the response from this run.
                	 dataObject = null;
      				 tdt.RunWithMsg((BaseActivity)context, new LoginTask(), "正在登录…");
    			 }
			}
		});
		
		btn_login_wx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loginWithWeixin();
			}
		});
		
		btn_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WXEntryActivity.this,RegisterActivity.class);
				// The "from" extra tells RegisterActivity which screen opened it.
				intent.putExtra("from", "WXEntryActivity");
				startActivity(intent);
			}
		});
		
		btn_forget_pwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String url = AppConstants.URL_FORGOET_PSW;
				intent.putExtra("url",url);
				intent.putExtra("title","验证手机");
				Log.d(TAG,"忘记密码URL:"+url);
				intent.setClass(WXEntryActivity.this, MainWebActivity.class);
				startActivity(intent);
			}
		});
	}
	 @Override
	protected void onResume() {
		super.onResume();
		closeWindowSoftInput();
		// Visibility is recomputed on every resume, because WeChat can be installed or removed
		// while this screen is in the background.
		btn_login_wx.setVisibility(View.VISIBLE);
		if (!mWeixinAPI.isWXAppInstalled())
			btn_login_wx.setVisibility(View.GONE);
	}
	 
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of a Back press counts, so holding the key down does not fire
		// twice.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			if(isLogoutIntent){
				// Example: the first press has mExitTime at 0, so the gap is far above 2000 and
				// the toast appears. A second press 1500 ms later has a gap of 1500, which is at
				// most 2000, so the process is killed.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
				return true;
			}else{
				// In the normal case the activity finishes, and the event still falls through to
				// super below.
				finish();
			}
		}
		return super.dispatchKeyEvent(event);
	}

	long mExitTime = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeWindowSoftInput();
	}
	
	private void closeWindowSoftInput() {
		/* 关闭软键盘 */
		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isSoftActive = imm.isActive();
		Log.d("-WXEntryActivity-", "isSoftActive：" + isSoftActive);
		if (isSoftActive) {
			// Uses the inflated content view's window token, so the view must already have been
			// inflated in onCreate.
			imm.hideSoftInputFromWindow(contentView.getApplicationWindowToken(), 0);
			Log.d(TAG, "强制隐藏键盘");
		}
	}

	/**
	 * TaskMain does the network login in the background. OnTaskDone then applies the result to the
	 * app state and navigates.
	 */
	private class LoginTask implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			// The entered values are copied into fields so OnTaskDone can save them after the
			// request returns.
			username = et_username.getText().toString();
			password = et_pwd.getText().toString();
			
			dataObject = interfaces.login(username, password, type); 
			
			// Always returns true. Failure is reported instead through a null dataObject or a
			// status other than "success".
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if(dataObject != null){
				if(dataObject.getStatus().equals("success")){
					// The cast relies on interfaces.login returning a LoginModel whenever the
					// status is "success".
					loginModel = (LoginModel) dataObject;
					CustomApplication.app.isLogin = true;
					CustomApplication.app.loginModel = loginModel;
					CustomApplication.app.loginBaseModel = CustomApplication.app.loginModel.getData();
					
					CustomApplication.app.preferencesUtil.setValue("Login_Username", username);
					// The account name is always saved. The password is saved only when the save
					// box is checked; otherwise an empty string overwrites it.
					CustomApplication.app.preferencesUtil.setValue("Login_Pwd", ck_save_pwd.isChecked() ? password : "");
					UiUtil.showToast(getApplicationContext(), "登录成功！");
					
					// Registers the device IMEI held by CustomApplication as this device's push
					// alias.
					JPushInterface.setAlias(WXEntryActivity.this, CustomApplication.app.IMEI, null);
					//设置融云用户
					Intent intent = new Intent();
					intent.setAction("com.belnevo.appnotice.chat.service.setUserInfo");
					// Restricting the intent to this app's package keeps the service start
					// explicit to the app itself.
					intent.setPackage(getApplicationInfo().packageName);
					startService(intent);
					
					if (MainActivity.mainActivity != null)
						MainActivity.mainActivity.getSettings();
					
					ThreadWithDialogTask threadWithDialogTask = new ThreadWithDialogTask();
					// The follow-up validation runs without a progress dialog and receives
					// loginFrom.
					threadWithDialogTask.RunWithoutDialog(WXEntryActivity.this, new LoginValidateTask(
							WXEntryActivity.this, loginFrom),false);
					
					// 判断是否完善信息
							String state = CustomApplication.app.loginBaseModel.getState();
							// A state of "0" opens AfterRegisterActivity and returns without
							// finishing, so the login screen stays underneath it.
							if ("0".equals(state)) {
								intent = new Intent();
								intent.setClass(WXEntryActivity.this, AfterRegisterActivity.class);
								startActivity(intent);
								return true;
							}
					// 登录来源，登录返回本页面
					switch (loginFrom) {
					// Sets the flag NoticeFragment reads to know a refresh is needed, then returns
					// to the previous screen.
					case 0:
						NoticeFragment.IsRefresh = true;
						finish();
						break;
					default:
						intent = new Intent();
						intent.setClass(WXEntryActivity.this, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
						break;
					} 
				}else{
					 Toast.makeText(WXEntryActivity.this, dataObject.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
			}			
			
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	
	private class GetWeChatInfoTask implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			// Sends the code captured in onResp; onResp must therefore set it before this task
			// runs.
			loginModelWeChat = interfaces.getWeChatInfo(code);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if(loginModelWeChat == null){
				UiUtil.showToast(getApplicationContext(), "获取失败");
				// Returns false only when no response object came back; every other path returns
				// true.
				return false;
			}else{
				// A status of "login" means the server signed the user in directly from this
				// WeChat code.
				if(loginModelWeChat.getStatus().equals("login")){
					CustomApplication.app.isLogin = true;
					CustomApplication.app.loginModel = loginModelWeChat;
					CustomApplication.app.loginBaseModel = CustomApplication.app.loginModel.getData();
					
					if (MainActivity.mainActivity != null)
						MainActivity.mainActivity.getSettings();
					
					JPushInterface.setAlias(WXEntryActivity.this, CustomApplication.app.IMEI, null);

					//设置融云用户
					Intent intent = new Intent();
					intent.setAction("com.belnevo.appnotice.chat.service.setUserInfo");
					intent.setPackage(getApplicationInfo().packageName);
					startService(intent);
					
					ThreadWithDialogTask threadWithDialogTask = new ThreadWithDialogTask();
					threadWithDialogTask.RunWithoutDialog(WXEntryActivity.this, new LoginValidateTask(
							WXEntryActivity.this, loginFrom),false);
					
					// 判断是否完善信息
						String state = loginModelWeChat.getData().getAnnMember().getState();
						Log.d(TAG, "state:"+state);
						Log.d(TAG, "loginFrom:"+loginFrom);
						// Unlike LoginTask, each of the three branches goes on to finish() below.
						if ("0".equals(state)) {
							intent = new Intent();
							intent.setClass(WXEntryActivity.this, AfterRegisterActivity.class);
							// Passes the nickname currently stored in CustomApplication; on this
							// path that is whatever an earlier response put there.
							intent.putExtra("weChatNickName", CustomApplication.app.weChatNickName);
							startActivity(intent);
						}
						
					// 登录来源，登录返回本页面
					else if (loginFrom == 0) {
						NoticeFragment.IsRefresh = true;
					} else {
						intent = new Intent();
						intent.setClass(WXEntryActivity.this, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					finish();
				}else if(loginModelWeChat.getStatus().equals("success")){
					Map<String, String> map = loginModelWeChat.getMap_android();
					if(map != null){
						if(map.containsKey("openId")){
							CustomApplication.app.openId = map.get("openId");
						}
						if(map.containsKey("name")){
							CustomApplication.app.weChatNickName = map.get("name"); 
						}
						
						if(map.containsKey("headimgurl")){
							String weChatheadImgUrl = map.get("headimgurl");
							// The digest of the image URL gives a file name that stays the same
							// for the same URL.
							CustomApplication.app.weChatHeadImgFileName = MD5.digest(weChatheadImgUrl);
							UiUtil.downLoadWxHeadImg(weChatheadImgUrl);
							
						}
					}
					
					Intent intent = new Intent(WXEntryActivity.this, LoginBundleWeChatActivity.class);
					// Appending an empty string means a null openId or nickname is sent as the
					// text "null".
					intent.putExtra("openId", CustomApplication.app.openId +"");
					intent.putExtra("name", CustomApplication.app.weChatNickName+"");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}else{
					// Any other status shows the server's message; the prefix turns a null message
					// into the text "null".
					UiUtil.showToast(getApplicationContext(), ""+loginModelWeChat.getMessage());
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
		
	
	
	
}
