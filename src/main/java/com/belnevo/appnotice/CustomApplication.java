/*
 * Holds process-wide state in public fields that other classes reach through the static app
 * reference, which onCreate sets before anything else. onCreate fills the device id, screen
 * metrics and a contact-option template. It then initialises the image loader, the LitePal
 * database, push and the RongIM listeners. Finally it registers the object on the default
 * EventBus, so that every ModifyNotificationEvent posted afterwards reaches onEventMainThread,
 * which re-applies the push notification style.
 */
package com.belnevo.appnotice;

import android.app.Application;
import android.content.pm.PackageManager.NameNotFoundException;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.belnevo.appnotice.chat.event.ModifyNotificationEvent;
import com.belnevo.appnotice.chat.jpush.JPushContext;
import com.belnevo.appnotice.chat.listener.NoticeChatConnectionStatusListener;
import com.belnevo.appnotice.chat.listener.NoticeChatConversationBehaviorListener;
import com.belnevo.appnotice.chat.listener.NoticeChatConversationListBehaviorListener;
import com.belnevo.appnotice.chat.listener.NoticeChatReceivePushListener;
import com.belnevo.appnotice.chat.listener.NoticeChatSendMessageListener;
import com.belnevo.appnotice.model.AnnouncementContactBaseModel;
import com.belnevo.appnotice.model.ImageListModel;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.LoginModel;
import com.belnevo.appnotice.model.MemberBaseSettingModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.util.tool.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.litepal.LitePalApplication;

import java.util.ArrayList;

/**
 * 全局应用对象，保存登录状态和各页面共用的数据
 */
public class CustomApplication extends Application {
	/**
	 * Assigned at the start of onCreate and null before that.
	 */
	public static CustomApplication app;

	public SharedPreferencesUtil preferencesUtil;
	/**
	 * Despite the name, this holds the Secure ANDROID_ID, or "" when the platform returns null.
	 */
	public String IMEI = "";// 设备号
	public boolean isLogin = false;
	public LoginModel loginModel;
	public LoginBaseModel loginBaseModel;// 当前登录用户
	public String openId = "";// 微信openId
	public String weChatNickName = "";
	public String weChatHeadImgFileName = "";// 微信头像文件名（不含.jpg）
	public ArrayList<AnnouncementContactBaseModel> contactData;// 发布通告的联系方式
	public String noticeId = "";// 正在发布的通告id
	public DisplayMetrics displayMetrics;
	public ImageListModel dicmData;// 相册缓存
	/**
	 * Starts as an empty list, so readers never see null here.
	 */
	public ArrayList<MemberBaseSettingModel> memberSettingList = new ArrayList<MemberBaseSettingModel>();// 消息提醒设置

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any library is initialised, so code run from the calls below can already read
		// app.
		app = this;
		preferencesUtil = SharedPreferencesUtil.getInstance(this);
		displayMetrics = getResources().getDisplayMetrics();
		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// The null guard keeps IMEI a non-null string for anyone who concatenates or compares it.
		IMEI = androidId == null ? "" : androidId;
		// 每种联系方式一项，默认不显示（code 0），值在发布时从个人资料填入
		contactData = new Gson().fromJson("[{propertyName:'MOBILE',showWord:'手机号',code:'0'},"
				+ "{propertyName:'EMAIL',showWord:'邮箱',code:'0'},{propertyName:'WECHAT',showWord:'微信号',code:'0'},"
				+ "{propertyName:'OTHER',showWord:'其他联系方式',code:'0'}]",
				new TypeToken<ArrayList<AnnouncementContactBaseModel>>() {}.getType());

		// ImageLoader must be initialised before any displayImage call, such as those made by the
		// chat adapters and the image browser.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		LitePalApplication.initialize(this);
		JPushContext.init(this);

		RongIM.setConversationBehaviorListener(new NoticeChatConversationBehaviorListener());
		RongIM.setConversationListBehaviorListener(new NoticeChatConversationListBehaviorListener());
		RongIM.setSendMessageListener(new NoticeChatSendMessageListener());
		RongIMClient.setOnReceivePushMessageListener(new NoticeChatReceivePushListener());
		RongIMClient.setConnectionStatusListener(new NoticeChatConnectionStatusListener());

		// This lets EventBus deliver ModifyNotificationEvent to onEventMainThread on the main
		// thread. It is never unregistered here, because the Application lives as long as the
		// process.
		EventBus.getDefault().register(this);
	}

	/**
	 * 提醒设置（声音、震动）改变后重新设置推送通知样式
	 */
	public void onEventMainThread(ModifyNotificationEvent event) {
		JPushContext.getInstance().showCustomNotification();
	}

	public String getVersionName() {
		try {
			// Looks up this app's own package with flags 0, which asks for no extra package
			// details.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// Returns "" rather than null, so callers can display or concatenate the result
			// without a null check.
			return "";
		}
	}
}
