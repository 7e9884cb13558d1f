/*
 * Hosts one notification screen, chosen by the "msgType" extra. "system" shows the system message
 * list, and "push" shows a push message. The push message is taken from the intent bundle or, when
 * a "msgFrom" extra is present, fetched from the server by GetNotificationListTask and shown once
 * the fetch finishes. Tapping a system message swaps in a detail fragment on the back stack, so
 * Back returns to the list. initTopbar also creates the task runner and HTTP interface, so it has
 * to run before the push branch uses them. Any other msgType leaves the container empty and the
 * title unset.
 */
package com.belnevo.appnotice.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.fragment.ChatNotificationDetailFragment;
import com.belnevo.appnotice.chat.fragment.ChatPushMessageFragment;
import com.belnevo.appnotice.chat.fragment.ChatSystemMessageFragment;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.NoticeMessageGroupModel;
import com.belnevo.appnotice.model.NoticePushMessage;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.CustomTopBarNew;

public class ChatNotificationActivity extends BaseActivity implements ChatSystemMessageFragment.OnClickSysMsgListener, CustomTopBarNew.OnTopbarNewLeftLayoutListener{
    
	private static final String TAG = ChatNotificationActivity.class.getSimpleName();
	private CustomTopBarNew topbar;
	private String msgType = "";
	private HttpInterfaces interfaces;
	private ThreadWithDialogTask tdt;
	private NoticeMessageGroupModel messageGroupModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_notification);
		msgType = getIntent().getStringExtra("msgType");
		
		initTopbar();
		
		// A fragment restored by the framework already fills the container, so nothing is added again.
		boolean restored = getSupportFragmentManager().findFragmentById(R.id.id_chat_notification_fragment) != null;
		// With no msgFrom, the fragment gets its "msg" from the "bundle" extra. With a msgFrom,
		// the fragment gets no "msg" and a service is started for the "groupId" extra instead.
		if (!restored && "system".equals(msgType)) {
			ChatSystemMessageFragment fragment = new ChatSystemMessageFragment();
			Bundle bundle = new Bundle();
			String msgFrom = getIntent().getStringExtra("msgFrom");
			if (TextUtils.isEmpty(msgFrom)) {
				bundle.putSerializable("msg", getIntent().getBundleExtra("bundle").getSerializable("msg"));
			}else{
				String groupId = getIntent().getStringExtra("groupId");
				Intent intent = new Intent();
		        intent.putExtra("groupId", groupId);
		        intent.setAction("com.belnevo.appnotice.chat.service.updateMsg");
		        // Setting the package makes the service intent explicit, which Android 5.0 and
		        // later require for startService.
		        intent.setPackage(getPackageName());
				startService(intent);
			}
			// msgFrom is always passed on, and it is null when the extra is missing.
			bundle.putString("msgFrom", getIntent().getStringExtra("msgFrom"));
			fragment.setArguments(bundle);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.id_chat_notification_fragment, fragment, "sys");
			ft.commit();
		}else if (!restored && "push".equals(msgType)) {
			// Only the extra's presence is checked here, unlike the TextUtils.isEmpty check in the
			// system branch, so even an empty msgFrom triggers a server fetch.
			if (getIntent().hasExtra("msgFrom")) {
				Log.d(TAG, "click push msg from notification");
				tdt.RunWithoutDialog(this, new GetNotificationListTask(), true);
			}else{
				ChatPushMessageFragment fragment = new ChatPushMessageFragment();
				fragment.setArguments(getIntent().getBundleExtra("bundle"));
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(R.id.id_chat_notification_fragment, fragment, "push");
				ft.commit();
			}
		}
	}
	
	/**
	 * 初始化top导航栏
	 */
	private void initTopbar()
	{
		topbar = (CustomTopBarNew) findViewById(R.id.id_chatnotification_topbar);
		
		if ("system".equals(msgType)) 
		{
			topbar.setTopbarTitle("系统消息");
		}else if ("push".equals(msgType))
		{
			topbar.setTopbarTitle("新通告推荐");
		}
		
		// 设置右侧按钮图标
		topbar.setRightBtnDrable(R.drawable.topbar_right_back);
		topbar.setonTopbarNewLeftLayoutListener(this);
		
		// 实例化多线程任务及网络接口
		tdt = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(this);
	}

	@Override
	public void onTopbarLeftLayoutSelected() {
		// 点击头部回退箭头
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back first pops a detail fragment added by onClickSysMsg, if there is one, and finishes
		// the activity otherwise.
		super.onBackPressed();
	}

	/**
	 * 显示PushFragment
	 * @param noticePushMessage
	 */
	private void showPushFragment(NoticePushMessage noticePushMessage)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("msg", noticePushMessage);
		ChatPushMessageFragment fragment = new ChatPushMessageFragment();
		fragment.setArguments(bundle);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.id_chat_notification_fragment, fragment, "push");
		// The fragment is added when the async fetch finishes, which can be after the activity has
		// saved its state, when commit() would throw an IllegalStateException.
		ft.commitAllowingStateLoss();
	}
	
	@Override
	public void onClickSysMsg(String content, long sendTime) {
		ChatNotificationDetailFragment fragment = new ChatNotificationDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("content", content);
		bundle.putLong("sendTime", sendTime);
		fragment.setArguments(bundle);
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Replace rather than add, together with addToBackStack, lets Back bring back the list
		// fragment.
		ft.replace(R.id.id_chat_notification_fragment, fragment, "detail");
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * 从推送消息过来，拉取通告数据
	 */
	private class GetNotificationListTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain() {
			messageGroupModel = interfaces.getSysNotificationList();
			return true;
		}
		@Override
		public boolean OnTaskDismissed() {
			return false;
		}
		@Override
		public boolean OnTaskDone() {
			// On success, the returned data is shown as a single push message.
			if (messageGroupModel != null && messageGroupModel.getStatus().equals("success")) {
				NoticePushMessage noticePushMessage = messageGroupModel.getData();
				showPushFragment(noticePushMessage);
			}else if (messageGroupModel != null) {
				Toast.makeText(ChatNotificationActivity.this, messageGroupModel.getMessage(), Toast.LENGTH_SHORT).show();
			}else{
				// A null result is reported as a network error.
				Toast.makeText(ChatNotificationActivity.this, "网络异常，请重新登录", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
	}

}
