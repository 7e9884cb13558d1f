/*
 * Shows a web page inside the app and lets that page call back into native code. The launching
 * intent supplies the address, title, type and param. initWebView sets up the title bar, copies
 * the HTTP client's cookies into the WebView cookie store, adds memberId and fromTo to the query
 * and loads the page. The page reaches the activity through the object registered as
 * "mzywxappjs_notice" to set the title, show toasts, share, store a password, close the screen or
 * start a photo pick. A picked or captured photo goes to a crop step, then is uploaded, and the
 * result is pushed back into the page with javascript:showImg.
 */
package com.belnevo.appnotice.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.RestClient;
import com.belnevo.appnotice.model.ImageBaseModel;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.RequestVo;
import com.belnevo.appnotice.model.UploadImgModel;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.tool.AppFinal;
import com.util.tool.ImageHelper;
import com.util.tool.ShareUtil;
import com.util.tool.UiUtil;
import com.util.tool.UpLoadImgParser;
import com.util.weight.CustomDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class MainWebActivity extends BaseActivity
{
	/**
	 * Assigned only in initWebView, so it stays null when onCreate finishes early;
	 * closeWindowSoftInput checks for that.
	 */
	WebView wv;
	private String TAG = "-MainWebActivity-";
	/**
	 * Holds the intent "url" until initWebView appends the query string, so later substring checks
	 * in onJsAlert, closeWindow and finish test the full address, query included.
	 */
	String address = null;
	/**
	 * Shown in the title bar; setTitleName replaces it when the page sends a non-empty name.
	 */
	String title = null;
	private String cookieKeys = "";
	private String memberId = "";
	public static String COOKIE_STRING;
	/**
	 * Compared as "tip", "tip_persion" or "feedback"; contains("tip") matches both tip variants.
	 */
	private String type = "";
	public static final String DEFAULT_URL = "";
	/**
	 * Read only for tip types, then appended as annId or beInformantsId.
	 */
	private String param = "";
	/**
	 * Set by showPickPhotoPopupWindow and sent as businessId when the cropped photo is uploaded.
	 */
	private String bussId = "";
	private TextView tv_title;
	private ImageView iv_title_left;
	private TextView tv_title_left;
	private ImageView iv_title_right;
	private TextView tv_title_right;
	private View view_title;
	/**
	 * Path the camera writes to; it is saved in the instance state so the request 1 result can
	 * still find the file if the activity is recreated meanwhile.
	 */
	private String camera_fileName;
	Context context;
	View contentView;
	/**
	 * For message 0 it copies the title field into the title view; other codes are ignored.
	 */
	Handler handler = new Handler()
	{

		public void handleMessage(Message msg)
		{
			// 判断此线程是否被中断
			if (!Thread.currentThread().isInterrupted())
			{
				// 根据消息标识来执行不同的消息 显示文本
				switch (msg.what)
				{
					case 0:
						tv_title.setText(title);
						break;
					default:
						break;
				}
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		contentView = LayoutInflater.from(context).inflate(R.layout.activity_main_web, null);

		setContentView(contentView);
		address = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");// tip,tip_persion
		// contains rather than equals, so both "tip" and "tip_persion" carry a param extra.
		if (type != null && type.contains("tip"))
		{
			param = getIntent().getStringExtra("param");
		}
		// With no url the screen closes before initWebView runs, leaving wv and the title views
		// unset.
		if (address == null || address.length() <= 0)
		{
			closeWindowSoftInput();
			finish();
		}
		else
			initWebView();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		closeWindowSoftInput();
	}

	protected void onDestroy()
	{
		super.onDestroy();
	};

	/**
	 * 同步一下cookie
	 */
	public static void synCookies(Context context, String url, String cookies)
	{
		// CookieSyncManager needs createInstance before getInstance; session cookies are cleared
		// before the new cookie string is stored, and sync flushes the store.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.setCookie(url, cookies);
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * 移除Cookie
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	private void removeCookie(Context context)
	{
		// Clears every cookie in the WebView store, not only session cookies.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Called from page script; hides the keyboard before closing so it does not stay open over the
	 * next screen.
	 */
	@JavascriptInterface
	public void finishActivity()
	{
		closeWindowSoftInput();
		finish();
	}

	@JavascriptInterface
	public void showMessage(final String msg)
	{
		// Page script calls interface methods on a WebView background thread, so UI work is posted
		// to the main looper.
		Handler handler = new Handler(getMainLooper());
		handler.post(new Runnable()
		{
			public void run()
			{
				UiUtil.showToast(MainWebActivity.this, "" + msg);
				Log.d("showMessage", msg);
			}
		});
	}

	@JavascriptInterface
	public void updatePsw(final String newPsw, final String message)
	{
		Handler handler = new Handler();
		handler.post(new Runnable()
		{
			public void run()
			{
				// Stores the new password under "Login_Pwd", shows the message, then closes.
				CustomApplication.app.preferencesUtil.setValue("Login_Pwd", newPsw);// 记住新密码
				UiUtil.showToast(MainWebActivity.this, message);
				closeWindowSoftInput();
				finish();
			}
		});
	}

	/**
	 * 关闭软键盘
	 */
	private void closeWindowSoftInput()
	{
		// isActive reports whether any view currently uses the input method; the WebView's window
		// token is used to hide it, and nothing happens when wv is null.
		InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isSoftActive = imm.isActive();
		Log.d("-MianWebActivity-", "isSoftActive：" + isSoftActive);
		if (isSoftActive && wv != null)
		{
			imm.hideSoftInputFromWindow(wv.getApplicationWindowToken(), 0);
			Log.d(TAG, "强制隐藏键盘");
		}
	}

	@Override
	public void finish()
	{
		// Every close path in this class ends here; after the forgot-password page, the user is
		// sent to WXEntryActivity with CLEAR_TOP and extras logout=false and login=-1.
		super.finish();
		if (address != null && address.contains("/ann/front/modify/forgotpwd/pre"))
		{
			// 跳转到登陆页面
			Intent intent = new Intent();
			intent.setClass(MainWebActivity.this, WXEntryActivity.class);
			intent.putExtra("logout", false);
			intent.putExtra("login", -1);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@JavascriptInterface
	public void setTitleName(final String titleName, final String btnText)
	{
		// A null or empty title skips the whole update, including the button text.
		if (titleName != null && titleName.length() > 0)
		{
			Handler handler = new Handler(getMainLooper());
			handler.post(new Runnable()
			{
				public void run()
				{
					title = titleName;
					tv_title.setText(title);
					if (btnText != null && btnText.length() != 0)
					{
						tv_title_right.setText(btnText);
					}
				}
			});
			// Runs before the posted runnable, so it may log the previous title.
			Log.d("initWebView()", "title:" + title);
		}
	}

	@SuppressLint({ "NewApi", "JavascriptInterface" })
	protected void initWebView()
	{
		view_title = findViewById(R.id.title_view);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		// Default heading; setTitleName replaces it only when the intent title is non-empty, and
		// tv_title is already assigned for its posted runnable.
		tv_title.setText("有通告");
		setTitleName(title, "");
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				closeWindowSoftInput();
				finish();
			}
		});

		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.GONE);
		// Form pages show the right button; the label below is set either way, so it is ready if
		// the button is shown.
		if (address.contains("/ann/front/announcement/ann/feedback") || address.contains("/ann/front/announcement/ann/feedback/pre")
				|| address.contains("/ann/front/modify/modifypwd/pre")
				|| address.contains("/ann/front/modify/reset/loginPassword") || address.contains("/ann/front/announcement/bInform")
				|| address.contains("/ann/front/modify/sendMsg") || address.contains("/ann/front/modify/forgotpwd/pre")
				|| address.contains("/ann/front/modify/reset/pwd/pre") || address.contains("/ann/front/announcement/report/pre")
				|| address.contains("/ann/front/modify/find/loginPassword"))
		{// 表单类页面显示右侧按钮
			tv_title_right.setVisibility(View.VISIBLE);
		}
		// Label choice example: a report/pre address gives 确认, modifypwd/pre gives 确定,
		// forgotpwd/pre gives 下一步, and any other address gives 提交.
		if (address.contains("/ann/front/announcement/report/pre"))
		{
			tv_title_right.setText("确认");
		}
		else if (address.contains("/ann/front/modify/modifypwd/pre"))
		{
			tv_title_right.setText("确定");
		}
		else if (address.contains("/ann/front/modify/forgotpwd/pre"))
		{
			tv_title_right.setText("下一步");
		}
		else
		{
			tv_title_right.setText("提交");
		}
		tv_title_right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 调用页面中可能存在的各个提交函数
				wv.loadUrl("javascript:mySubmit();");
				wv.loadUrl("javascript:submitFeedBack()");
				wv.loadUrl("javascript:submitReport()");
				wv.loadUrl("javascript:nextStep()");
			}
		});
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		iv_title_right.setVisibility(View.GONE);

		// 获取页面布局
		wv = (WebView) findViewById(R.id.tutorialView);
		// 设置WebView属性，能够执行JavaScript脚本
		WebSettings websetting = wv.getSettings();
		websetting.setDomStorageEnabled(true);
		// The app cache lives in a private app directory named "cache".
		String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		websetting.setAppCachePath(appCachePath);
		websetting.setAllowFileAccess(true);
		websetting.setAppCacheEnabled(true);
		websetting.setCacheMode(WebSettings.LOAD_DEFAULT);

		websetting.setJavaScriptEnabled(true);
		// These setters exist from API 16, so file URLs are kept from reading other origins only
		// where they can be set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			websetting.setAllowUniversalAccessFromFileURLs(false);
			websetting.setAllowFileAccessFromFileURLs(false);
		}

		// 添加一个WebViewClient。如果不添加WebViewClient的话，系统会启动其他浏览器来显示网页，就不是嵌入显示了。
		wv.setWebViewClient(new MainWebViewClient());
		// 设置webViewChromeClient，可监控整个页面的情况
		wv.setWebChromeClient(new MyWebChromeClient());
		// 设置接口，js通过这个接口调用android跳转
		wv.addJavascriptInterface(MainWebActivity.this, "mzywxappjs_notice");

		// memberId falls back in order: login member id, then annMember userId, then annMember id,
		// each tried only when the previous one equals "".
		LoginBaseModel loginvo = CustomApplication.app.loginBaseModel;
		if (loginvo != null)
		{
			memberId = loginvo.getMemberId();
			if ("".equals(memberId))
			{
				MemberInfoModel infovo = loginvo.getAnnMember();
				if (infovo != null)
				{
					memberId = infovo.getUserId();
					if ("".equals(memberId))
					{
						memberId = infovo.getId();
					}
				}
			}
		}
		else
		{
			Log.e(TAG, "loginBaseModel==null");
		}
		// -----------------cookie操作开始----------------
		String cookieStr = "";
		if (null != RestClient.cookieStore)
		{
			List<Cookie> cookies = RestClient.cookieStore.getCookies();
			if (!cookies.isEmpty())
			{
				for (Cookie cookie : cookies)
				{
					String cookieString = cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain()
							+ "; path=" + cookie.getPath();
					if (cookieStr.isEmpty())
					{
						synCookies(getBaseContext(), address, cookieString);
					}
					else
					{
						CookieManager.getInstance().setCookie(address, cookieString);
					}
					cookieStr = cookieString;// cookieStore中存在cookie
				}
			}
			if (cookies.isEmpty() == false)
			{
				Iterator<Cookie> it = cookies.iterator();
				while (it.hasNext())
				{
					Cookie ck = it.next();
					String name = ck.getName();
					Log.d("==-cookie-==", name);
					if (name.equals("SHAREJSESSIONID"))
					{
						Log.d("==-cookie-==", name);
						break;
					}
				}
			}
		}
		// With no cookies copied, synCookies still runs with an empty string, which clears session
		// cookies; otherwise only a flush is needed.
		if (cookieStr.isEmpty())
		{
			synCookies(getBaseContext(), address, cookieStr);
		}
		else
		{
			CookieSyncManager.getInstance().sync();
		}
		// -----------------cookie操作结束----------------
		Log.d("cookieStr==", cookieStr.isEmpty() ? "empty" : "set");
		// Example: address "…/ann/x", memberId "42", type "tip", param "7" gives
		// "…/ann/x?memberId=42&fromTo=ANDROID&annId=7". The code assumes the intent url has no
		// query of its own, since it always adds a "?".
		address = address + "?memberId=" + memberId + "&" + "fromTo" + "=" + "ANDROID";// ANDROID为android,IOS为ios
		if (type != null && type.equals("tip"))
		{
			address = address + "&" + "annId" + "=" + param;
		}
		else if (type != null && type.equals("tip_persion"))
		{
			address = address + "&" + "beInformantsId" + "=" + param;
		}
		else if (type != null && type.equals("feedback"))
		{
			// Feedback pages get no extra parameter.
			address = address + "";
		}
		Log.d("address==", "" + address);
		wv.loadUrl(address);
	}

	@Override
	public void onBackPressed()
	{
		// Back first walks the WebView history and closes the screen only when no earlier page
		// remains.
		if (wv.canGoBack())
		{
			wv.goBack();
		}
		else
		{
			closeWindowSoftInput();
			finish();
		}

	}

	/**
	 * Reads the asset one byte at a time, casting each byte to a char, and returns the text from
	 * index 17 on; text shorter than 17 characters makes substring throw.
	 */
	public String ReadData()
	{
		StringBuffer data = null;
		InputStream in = null;
		try
		{
			in = this.getResources().getAssets().open("project_address.txt");
			data = new StringBuffer();
			do
			{
				int temp = in.read();
				if (temp == -1)
					break;
				data.append((char) temp);
			} while (true);
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return data.toString().substring(17);
	}

	/**
	 * If external storage is not mounted it sets the title to "false" and stops; otherwise it
	 * creates an "mp3" folder at the storage root, and reports the path in the title only when the
	 * folder was newly made.
	 */
	public void createSDCardDir()
	{
		// SDCardDir即为sdcard的目录对象File格式，用这个对象的getPath方法可以取出目录字符串
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED))
		{
			setTitle("false");
			return;
		}
		// mp3为sdcard根目录下的目录名
		File SDCardDir = Environment.getExternalStorageDirectory();
		String path = SDCardDir.getPath() + "/mp3";
		File dir = new File(path);
		if (!dir.exists())
		{
			// 若不存在，则创建该目录
			dir.mkdirs();
			setTitle("paht ok,path:" + path);
		}
	}

	Boolean isBundleSaved = false;

	/**
	 * Keeps the camera output path across recreation; onRestoreInstanceState reads it back only
	 * when the key is present.
	 */
	public void onSaveInstanceState(Bundle bundle)
	{
		bundle.putString("save_camera_fileName", camera_fileName);
		isBundleSaved = true;
		super.onSaveInstanceState(bundle);
	}

	public void onRestoreInstanceState(Bundle bundle)
	{
		if (bundle.containsKey("save_camera_fileName"))
		{
			camera_fileName = bundle.getString("save_camera_fileName");
		}
		super.onRestoreInstanceState(bundle);
	}

	class MainWebViewClient extends WebViewClient
	{
		/**
		 * tel: links start ACTION_CALL, which needs the CALL_PHONE permission; every other URL
		 * loads in this same WebView. Returning true tells the WebView the load was handled here.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if (url.startsWith("tel:"))
			{
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
				MainWebActivity.this.startActivity(callIntent);
			}
			else
			{
				view.loadUrl(url);
			}
			url.startsWith("");
			return true;
		}
	}

	class MyWebChromeClient extends WebChromeClient
	{

		/**
		 * For the listed pages, an alert whose message contains 成功 shows a toast and closes the
		 * screen. Any other message opens a native dialog whose key listener consumes every key,
		 * so only the OK button closes it. result.confirm() runs right after show, so page script
		 * goes on without waiting, and returning true stops the WebView from showing its own
		 * dialog.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, final String message, JsResult result)
		{
			// 返回值为true,系统会等待webView发出处理结果，否则系统忽略
			boolean handled = true;
			if (address.contains("/ann/front/announcement/ann/feedback") || address.contains("/ann/front/announcement/ann/feedback/pre")
					|| address.contains("/ann/front/announcement/show/aboutYtg") || address.contains("/ann/front/modify/modifypwd/pre")
					|| address.contains("/ann/front/modify/reset/loginPassword") || address.contains("/ann/front/announcement/report/pre")
					|| address.contains("/ann/front/announcement/bInform") || address.contains("/ann/front/modify/sendMsg")
					|| address.contains("/ann/front/modify/forgotpwd/pre") || address.contains("/ann/front/modify/reset/pwd/pre")
					|| address.contains("/ann/front/modify/find/loginPassword")
					|| address.contains("/ann/front/announcement/show/tagreement"))
			{
				if (message.contains("成功"))
				{
					UiUtil.showToast(MainWebActivity.this, message);
					closeWindowSoftInput();
					finish();
				}
				else
				{
					AlertDialog alertDialog = new AlertDialog.Builder(view.getContext())
							.setTitle("提示")
							.setMessage(message)
							.setPositiveButton("确定", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
									if (message.contains("成功"))
									{
										closeWindowSoftInput();
										finish();
									}
								}
							}).setOnKeyListener(new DialogInterface.OnKeyListener()
							{
								@Override
								public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
								{
									Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
									// 拦截按键，不关闭该对话框
									return true;
								}
							}).setCancelable(true).create();
					alertDialog.show();
					result.confirm();
				}
			}
			else
			{
				// Pages not in the list get the WebView's default alert handling.
				handled = super.onJsAlert(view, url, message, result);
			}
			return handled;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, final String message, JsResult result)
		{
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
		}
	}

	@JavascriptInterface
	public void doshare(final String url,final String title_text, final String content) {
		// Sharing builds UI, so it is posted to the main looper with the page's url, title and
		// content.
		Handler handler = new Handler(getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				new ShareUtil(MainWebActivity.this, "", title_text, content, url).doShare();
			}
		});

	}

	@JavascriptInterface
	public void closeWindow(final String message) {
		Handler handler = new Handler(getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				// On the modify-password page the message is stored as the new password without a
				// toast; on other pages it is shown as a toast. The screen closes in both cases.
				if(address.contains("/ann/front/modify/modifypwd/pre")){
					CustomApplication.app.preferencesUtil.setValue("Login_Pwd", message);//记住新密码
				}else{
					Toast.makeText(MainWebActivity.this, message, Toast.LENGTH_SHORT).show();
				}
				closeWindowSoftInput();
				finish();
			}
		});
	}

	@JavascriptInterface
	public void showPickPhotoPopupWindow(String bussId) {
		// bussId is stored before posting so the later upload can use it; this opens the gallery
		// chooser directly rather than the two-option dialog.
		this.bussId = bussId;
		Handler handler = new Handler(getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				selectPic();
			}
		});

	}

	/**
	 * Offers camera or gallery in a custom dialog; the fourth option is hidden, and each choice
	 * dismisses the dialog after starting its intent.
	 */
	public void pickPhotoPopupWindow() {
		View pview = LayoutInflater.from(this).inflate(R.layout.layout_pick_photo_select, null);
		TextView tv_pick_from_take = (TextView) pview.findViewById(R.id.tv_pick_from_take);
		TextView tv_pick_from_dicm = (TextView) pview.findViewById(R.id.tv_pick_from_dicm);
		TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
		TextView tv_pick_from_self = (TextView) pview.findViewById(R.id.tv_pick_from_self);
		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(pview, true, 1.0f, 0.4f, 1.0f);
		builder.show();
		tv_show_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		tv_pick_from_take.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto();
				builder.dismiss();
			}
		});

		tv_pick_from_dicm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPic();
				builder.dismiss();
			}
		});

		tv_pick_from_self.setVisibility(View.GONE);

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

	/**
	 * Asks the crop activity for a 1:1, 400x400 JPEG. It is written to the upload cache under a
	 * millisecond timestamp name, kept in imgName and uritempFile for the request 3 result.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, AppFinal.IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);

		imgName = System.currentTimeMillis() + ".jpg";
		uritempFile = Uri.parse("file:///" + AppFinal.CACHE_DIR_UPLOADING_IMG + "/" + imgName);
		intent.putExtra("output", uritempFile);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);
	}

	String imgName;

	Uri uritempFile;

	/**
	 * Only RESULT_OK results are handled. A camera shot (1) or gallery pick (2) goes to
	 * startPhotoZoom, and the crop result (3) is decoded, rewritten to the upload cache and
	 * uploaded only if the file then exists.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					Uri uri = Uri.fromFile(new File(camera_fileName));
					startPhotoZoom(uri);
					break;
				case 2:
					// The gallery Uri is turned into a file path so it can be passed to the crop
					// activity as a file Uri.
					String filePath = AppFinal.getPath(this, data.getData());
					Uri imageUri = Uri.fromFile(new File(filePath));
					startPhotoZoom(imageUri);
					break;
				case 3:
					try {
						Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
						String croppedPath = AppFinal.CACHE_DIR_UPLOADING_IMG + "/" + imgName;
						File cacheFile = new File(AppFinal.CACHE_DIR_UPLOADING_IMG);
						// The cache directory is created before writing, in case the crop activity
						// did not create it.
						if (!cacheFile.exists()) {
							cacheFile.mkdirs();
						}
						ImageHelper.write(bitmap, croppedPath);
						File croppedFile = new File(croppedPath);
						if (croppedFile.exists()) {
							SendUserPhoto(imgName);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
	}

	@JavascriptInterface
	public void SendUserPhoto(String imgPath) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("imgType", "PHOTO");
		map.put("businessId", bussId);
		HashMap<String, String> mapFile = new HashMap<String, String>();
		mapFile.put("file2", imgPath);
		UpLoadImgParser jsonParser = new UpLoadImgParser();
		RequestVo reqVo = new RequestVo();
		reqVo.requestDataMap = map;
		reqVo.jsonParser = jsonParser;
		reqVo.requestFileMap = mapFile;
		reqVo.fullUrl = AppConstants.URL_POST_IMG;
		reqVo.useFullUrl = true;
		reqVo.showDlg = true;
		super.getDataByPost(reqVo, new DataCallback<UploadImgModel>() {

			@Override
			public void processData(final UploadImgModel vo, boolean flag) {
				if (vo != null) {
					// On success the page gets showImg with the image id, small image url, status,
					// the text 'success' and the message. This happens only when type contains
					// "tip" or equals "feedback"; other types get only the toast.
					if ("success".equals(vo.getStatus())) {
						UiUtil.showToast(MainWebActivity.this, "图像上传成功！");
						final ImageBaseModel imageBaseModel = vo.getData();
						Log.d("-------", "javascript:showImg('" + imageBaseModel.getId() + "','" + imageBaseModel.getSmallImgUrl() + "','" + vo.getStatus() + "','success','" + vo.getMessage() + "');");
						Handler handler = new Handler(getMainLooper());
						handler.post(new Runnable() {
							public void run() {
								// loadUrl touches the WebView, so the script call is posted to the
								// main looper.
								if (type != null && type.contains("tip")){
									wv.loadUrl(
											"javascript:showImg('" + imageBaseModel.getId() + "','" + imageBaseModel.getSmallImgUrl() + "','" + vo.getStatus() + "','success','" + vo.getMessage() + "');");
								} else if ("feedback".equals(type)){
									wv.loadUrl(
											"javascript:showImg('" + imageBaseModel.getId() + "','" + imageBaseModel.getSmallImgUrl() + "','" + vo.getStatus() + "','success','" + vo.getMessage() + "');");
								}

							}
						});
					} else {
						UiUtil.showToast(MainWebActivity.this, "图像上传失败！");
					}
				} else {
					UiUtil.showToast(MainWebActivity.this, "图像上传失败！");
				}
			}
		});
	}

	public void takePhoto() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is nc_ plus the current milliseconds in the image cache directory, and its
		// path is saved before launch so request 1 can find it.
		File dirFile = new File(AppFinal.CACHE_DIR_IMAGE, "nc_" + System.currentTimeMillis() + ".jpg");
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dirFile));
		/* 保存下图片路径 */
		camera_fileName = dirFile.getAbsolutePath();
		startActivityForResult(cameraIntent, 1);
	}

	public void selectPic() {
		// GET_CONTENT through a chooser lets any image provider answer; the result arrives as
		// request 2.
		Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
		localIntent.setType(AppFinal.IMAGE_UNSPECIFIED);
		startActivityForResult(Intent.createChooser(localIntent, "选择图片"), 2);
	}
}
