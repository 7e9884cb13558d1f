/*
 * Shows the message tab: two summary rows for announcement (push) messages and system messages,
 * each with an unread badge and latest send time, above a list of three conversation categories.
 * Creating the view starts GetNotificationListTask through ThreadWithDialogTask, and EventBus
 * events received by the onEventMainThread methods start the delete, refresh, clear and mark-read
 * tasks. Each task stores its server reply in a shared field (messageGroupModel or baseDataObject)
 * in TaskMain and reads it back in OnTaskDone. A successful reply then goes through
 * updateUnreadMsg, which redraws the badges and times and posts the total unread count.
 * Long-pressing a row opens a confirm dialog whose OK posts a ClearMsgEvent that this same
 * fragment handles.
 */
package com.belnevo.appnotice.chat.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.chat.activity.ChatNotificationActivity;
import com.belnevo.appnotice.chat.activity.ContactsSearchActivity;
import com.belnevo.appnotice.chat.activity.ConversationListActivity;
import com.belnevo.appnotice.chat.event.ClearMsgEvent;
import com.belnevo.appnotice.chat.event.DeleteMsgEvent;
import com.belnevo.appnotice.chat.event.MessageUnreadEvent;
import com.belnevo.appnotice.chat.event.RefreshMsgEvent;
import com.belnevo.appnotice.chat.event.UpdateMsgStateEvent;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.MessageGroup;
import com.belnevo.appnotice.model.NoticeMessageGroupModel;
import com.belnevo.appnotice.model.NoticePushMessage;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.TimeFormat;
import com.util.weight.BadgeView;
import com.util.weight.CustomTopBarNew;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App聊天界面，消息聊天类型
 * 
 */
public class ChattingFragment extends Fragment {

	private static final String TAG = ChattingFragment.class.getSimpleName();
	/**
	 * Indexed by the clicked row position, so this order must match R.array.chat_message_array:
	 * row 0 stores "private", row 1 "stranger", row 2 "group".
	 */
	private static final String[] CONVERSATION_TYPES = { "private", "stranger", "group" };

	private CustomTopBarNew topbar;
	private LinearLayout mPushLayout, mSysLayout;
	private TextView mPushTitleText, mPushTimeText, mSysTitleText, mSysTimeText;
	/**
	 * Payload from the last successful task. Both summary rows pass it to
	 * ChatNotificationActivity, and it stays null until a task succeeds.
	 */
	private NoticePushMessage noticePushMessage;
	/**
	 * Result slot shared by DeleteSysNotification, GetNotificationListTask and ClearMsgTask:
	 * written in TaskMain, read in OnTaskDone.
	 */
	private NoticeMessageGroupModel messageGroupModel;
	private BadgeView mPushBadgeView, mSysBadgeView;
	private ThreadWithDialogTask tdt;
	private HttpInterfaces interfaces;

	/**
	 * Result slot written only by UpdateMsgStateTask.
	 */
	private BaseDataObject baseDataObject;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tdt = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(getActivity());

		// Registered here and unregistered in onDestroy, so the event handlers follow the
		// fragment's lifetime, not the view's.
		EventBus.getDefault().register(this);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_chatlist, null);
		init(contentView);
		initListener();
		// Only the first load shows a progress dialog. Later reloads through RefreshMsgEvent use
		// RunWithoutDialog.
		tdt.RunWithMsg(getActivity(), new GetNotificationListTask(), "加载中...");
		return contentView;
	}

	public void init(View contentView) {
		topbar = (CustomTopBarNew) contentView.findViewById(R.id.id_chatting_topbar);
		topbar.setTopbarTitle("消息");
		topbar.setTopbarTitleTextColor(getActivity().getResources().getColor(
				R.color.black));
		topbar.setTopbarLeftLayoutHide();

		mPushLayout = (LinearLayout) contentView.findViewById(R.id.id_chatting_push_container);
		mPushTitleText = (TextView) contentView.findViewById(R.id.id_push_send_title);
		mPushTimeText = (TextView) contentView.findViewById(R.id.id_push_send_time);

		mSysLayout = (LinearLayout) contentView.findViewById(R.id.id_chatting_system_message_container);
		mSysTitleText = (TextView) contentView.findViewById(R.id.id_chatting_system_send_title);
		mSysTimeText = (TextView) contentView.findViewById(R.id.id_chatting_system_send_time);

		// Badges hang on the title text views and start hidden until updateUnreadMsg decides to
		// show them.
		mPushBadgeView = new BadgeView(getActivity(), mPushTitleText);
		mSysBadgeView = new BadgeView(getActivity(), mSysTitleText);

		mPushBadgeView.setBadgePosition(6);
		mSysBadgeView.setBadgePosition(6);

		// 搜索联系人
		topbar.setRightButton(R.drawable.ic_chat_search);
		topbar.setOnTopbarNewRightButtonListener(new CustomTopBarNew.OnTopbarNewRightButtonListener() {
			@Override
			public void onTopbarRightButtonSelected() {
				startActivity(new Intent(getActivity(), ContactsSearchActivity.class));
			}
		});

		// 联系人、陌生人、群组消息，会话列表按conversationType显示
		String[] names = getResources().getStringArray(R.array.chat_message_array);
		// Icons are paired with names by index. getResourceId returns 0 where the icon array has
		// no entry at that index, and the TypedArray is recycled once read.
		TypedArray icons = getResources().obtainTypedArray(R.array.chat_message_icon_array);
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("icon", icons.getResourceId(i, 0));
			item.put("name", names[i]);
			items.add(item);
		}
		icons.recycle();
		ListView list = (ListView) contentView.findViewById(R.id.id_chatting_message_list);
		// Maps the "icon" key to the item's image view and the "name" key to its text view.
		list.setAdapter(new SimpleAdapter(getActivity(), items, R.layout.layout_chatmessage_item,
				new String[] { "icon", "name" }, new int[] { R.id.id_item_chatmessage_icon, R.id.id_item_chatmessage_name }));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen category reaches ConversationListActivity through the shared
				// preference key "conversationType", not as an Intent extra.
				CustomApplication.app.preferencesUtil.setValue("conversationType", CONVERSATION_TYPES[position]);
				startActivity(new Intent(getActivity(), ConversationListActivity.class));
			}
		});
	}

	/**
	 * Both rows share one click listener and one long-click listener, which branch on the view id.
	 */
	private void initListener() {
		mPushLayout.setOnClickListener(mOnClickListener);
		mPushLayout.setOnLongClickListener(mOnLongClickListener);
		mSysLayout.setOnClickListener(mOnClickListener);
		mSysLayout.setOnLongClickListener(mOnLongClickListener);
	}

	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Both rows send the same noticePushMessage under "msg", and only "msgType" ("push" or
			// "system") tells them apart. The system row also adds an empty "msgFrom" extra.
			switch (view.getId()) {
			case R.id.id_chatting_push_container:
				Intent pushIntent = new Intent(getActivity(), ChatNotificationActivity.class);
				Bundle pushBundle = new Bundle();
				pushBundle.putSerializable("msg", noticePushMessage);
				pushIntent.putExtra("bundle", pushBundle);
				pushIntent.putExtra("msgType", "push");
				getActivity().startActivity(pushIntent);
				break;

			case R.id.id_chatting_system_message_container:
				Intent sysIntent = new Intent(getActivity(), ChatNotificationActivity.class);
				Bundle sysBundle = new Bundle();
				sysBundle.putSerializable("msg", noticePushMessage);
				sysIntent.putExtra("bundle", sysBundle);
				sysIntent.putExtra("msgFrom", "");
				sysIntent.putExtra("msgType", "system");
				getActivity().startActivity(sysIntent);
				break;

			default:
				break;
			}
		}
	};

	private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View view) {
			switch (view.getId()) {
			case R.id.id_chatting_push_container:
				// The dialog index is 0 for the push row and 1 for the system row.
				showDelDialog(0);
				break;

			case R.id.id_chatting_system_message_container:
				showDelDialog(1);
				break;

			default:
				break;
			}
			// Returning true consumes the long press, so the row's click listener does not also
			// fire.
			return true;
		}
	};

	private void showDelDialog(final int position) {

		StringBuilder titleString = new StringBuilder();
		if (position == 0) {
			titleString.append("确定要清空新通告推荐吗？");
		} else if (position == 1) {
			titleString.append("确定要清空系统消息吗？");
		}

		// Builds an empty AlertDialog and later fills it with a custom layout holding a title and
		// OK and cancel buttons.
		final AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.create();
		@SuppressLint("InflateParams") 
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_conv, null);
		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		Button ok = (Button) view.findViewById(R.id.commit_btn);
		Button cancel = (Button) view.findViewById(R.id.cancel_btn);
		title.setText(titleString);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// position ^ 1 swaps the index: the push row (0) posts ClearMsgEvent(1) and the
				// system row (1) posts ClearMsgEvent(0). The value becomes ClearMsgTask's msgType.
				EventBus.getDefault().post(new ClearMsgEvent((position ^1)));
				dialog.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
		// The custom view is set after show() because AlertDialog installs its own content when it
		// is first shown, which would replace a view set earlier.
		dialog.setContentView(view);
	}


	/************************************************************消息网络请求************************************************************/
	/**
	 * 删除一个消息
	 */
	public void onEventMainThread(DeleteMsgEvent event) {
		// EventBus picks onEventMainThread methods by name and runs them on the main thread. Each
		// one here only starts a background task with no dialog.
		Log.d(TAG, "onEventMainThread DeleteMsgEvent");
		String groupId = event.getGroupId();
		tdt.RunWithoutDialog(getActivity(), new DeleteSysNotification(groupId), true);
	}

	/**
	 * 重新获取消息列表
	 */
	public void onEventMainThread(RefreshMsgEvent event) {
		Log.d(TAG, "onEventMainThread RefreshMsgEvent");
		// Also posted by UpdateMsgStateTask on success, so marking a message read ends with a full
		// reload.
		tdt.RunWithoutDialog(getActivity(), new GetNotificationListTask(), true);
	}

	public void onEventMainThread(ClearMsgEvent event) {
		Log.d(TAG, "onEventMainThread ClearMsgEvent");
		// msgType is 0 or 1 when the event comes from showDelDialog.
		tdt.RunWithoutDialog(getActivity(), new ClearMsgTask(event.getMsgType()), true);
	}

	public void onEventMainThread(UpdateMsgStateEvent event) {
		Log.d(TAG, "onEventMainThread UpdateMsgStateEvent");
		tdt.RunWithoutDialog(getActivity(), new UpdateMsgStateTask(event.getId()), true);
	}

	/**
	 * 删除一个消息
	 */
	private class DeleteSysNotification implements ThreadWithDialogListener {

		String groupId;

		public DeleteSysNotification(String groupId) {
			this.groupId = groupId;
		}

		@Override
		public boolean TaskMain() {
			// Passes an empty string as the second argument. The reply carries the updated
			// payload, so no separate list reload is needed.
			messageGroupModel = interfaces.deleteSysNotification(groupId, "");
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return false;
		}

		@Override
		public boolean OnTaskDone() {
			// On success the refreshed payload replaces noticePushMessage and redraws the badges.
			// On failure only an error is logged and the UI is left unchanged.
			if (messageGroupModel != null
					&& messageGroupModel.getStatus().equals("success")) {
				Toast.makeText(getActivity(), "已删除", Toast.LENGTH_SHORT).show();
				noticePushMessage = messageGroupModel.getData();
				updateUnreadMsg(noticePushMessage);
			} else {
				Log.e(TAG, "delete group:" + groupId + " error");
			} 

			return true;
		}
	}

	/**
	 * 获取所有消息列表
	 */
	private class GetNotificationListTask implements ThreadWithDialogListener {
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
			if (messageGroupModel != null
					&& messageGroupModel.getStatus().equals("success")) {
				// The summary rows are enabled only after data arrives, which keeps
				// noticePushMessage non-null when they are clicked.
				mPushLayout.setEnabled(true);
				mSysLayout.setEnabled(true);
				noticePushMessage = messageGroupModel.getData();
				updateUnreadMsg(noticePushMessage);
			} else {
				// Shows the server's message when there is a reply, or a network-error text when
				// there is none. No toast is shown once the fragment is detached (getActivity() is
				// null).
				if (messageGroupModel != null && getActivity() != null) {
					Toast.makeText(getActivity(), messageGroupModel.getMessage(), Toast.LENGTH_SHORT).show();
				} else if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常，请登录后重试", Toast.LENGTH_SHORT).show();
				}
			}

			return true;
		}
	}

	private class UpdateMsgStateTask implements ThreadWithDialogListener {

		String id;

		public UpdateMsgStateTask(String id) {
			this.id = id;
		}

		@Override
		public boolean TaskMain() {
			baseDataObject = interfaces.updateSysNotificationState(id);
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return false;
		}

		@Override
		public boolean OnTaskDone() {
			Log.d(TAG, "update msg id:" + id + " OnTaskDone");
			// "success".equals(...) also handles a null status without throwing.
			if (baseDataObject != null
					&& "success".equals(baseDataObject.getStatus())) {
				/**更新消息状态*/
				EventBus.getDefault().post(new RefreshMsgEvent());
			} else {
				if (baseDataObject != null && getActivity() != null) {
					Toast.makeText(getActivity(), baseDataObject.getMessage(), Toast.LENGTH_SHORT).show();
				} else if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常，请稍后重试!", Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		}
	}

	/**
	 * 清除公告类消息或者系统消息
	 */
	private class ClearMsgTask implements ThreadWithDialogListener {

		int msgType;

		public ClearMsgTask(int msgType) {
			this.msgType = msgType;
		}

		@Override
		public boolean TaskMain() {
			// Sends msgType as a string: "1" after confirming on the push row, "0" after
			// confirming on the system row.
			messageGroupModel = interfaces.clearMsgNotification(
					String.valueOf(msgType));
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return false;
		}

		@Override
		public boolean OnTaskDone() {
			if (messageGroupModel != null
					&& messageGroupModel.getStatus().equals("success")) {
				// Same success handling as DeleteSysNotification: the returned payload redraws the
				// badges, and a failure is only logged.
				noticePushMessage = messageGroupModel.getData();
				updateUnreadMsg(noticePushMessage);
			} else {
				Log.e(TAG, "clear msgType:" + msgType + ", error");
			} 

			return true;
		}
	}

	/************************************************************消息网络请求************************************************************/




	/**
	 * 刷新所有消息列表的总数以及消息总的数量
	 */
	private void updateUnreadMsg(NoticePushMessage noticePushMessage) {
		/**计算公告类未读消息*/
		int pushUnreadCount = 0;
		// A group counts as unread only when its read state is exactly the string "0". For
		// example, states "0", "1", "0" give 2.
		List<MessageGroup> annList = noticePushMessage.getAnnMsgList();
		for (MessageGroup group : annList) {
			if ("0".equals(group.getReadState())) {
				pushUnreadCount++;
			}
		}

		Log.d(TAG, "pushUnreadCount:" + pushUnreadCount);
		// A count from 1 to 99 is shown as is, 100 or more shows "99+", and 0 hides the badge. For
		// example, 150 shows "99+".
		if (pushUnreadCount > 0 && pushUnreadCount < 100) {
			mPushBadgeView.setText(String.valueOf(pushUnreadCount));
			mPushBadgeView.show();
		} else if (pushUnreadCount >= 100) {
			mPushBadgeView.setText("99+");
			mPushBadgeView.show();
		} else {
			mPushBadgeView.hide();
		}

		/**系统未读消息*/
		int sysUnreadCount = 0;
		List<MessageGroup> sysList = noticePushMessage.getSysMsgList();
		for (MessageGroup group : sysList) {
			if ("0".equals(group.getReadState())) {
				sysUnreadCount++;
			}
		}

		// The badges cap their text, but the MessageUnreadEvent below posts the uncapped sum. For
		// example, 150 + 3 posts 153 while the push badge reads "99+".
		Log.d(TAG, "sysUnreadCount:" + sysUnreadCount);
		if (sysUnreadCount > 0 && sysUnreadCount < 100) {
			mSysBadgeView.setText(String.valueOf(sysUnreadCount));
			mSysBadgeView.show();
		} else if (sysUnreadCount >= 100) {
			mSysBadgeView.setText("99+");
			mSysBadgeView.show();
		} else {
			mSysBadgeView.hide();
		}

		/**
		 * 发布EventBus，更新聊天界面未读消息
		 */
		EventBus.getDefault().post(new MessageUnreadEvent(pushUnreadCount+ sysUnreadCount));

		/***********公告消息发布时间**************/
		long pushSendTime = noticePushMessage.getAnnSendTime();
		// A send time of 0 is treated as no message. INVISIBLE hides the time but keeps its space
		// in the row layout.
		if (0 == pushSendTime) {
			mPushTimeText.setVisibility(View.INVISIBLE);
		} else {
			mPushTimeText.setVisibility(View.VISIBLE);
			// The millisecond value is shown as text produced by TimeFormat.getSimpleDayTime.
			mPushTimeText.setText(new TimeFormat(getActivity(), pushSendTime).getSimpleDayTime());
		}

		/******************系统消息发布时间**********/
		long sysSendTime = noticePushMessage.getSysSendTime();
		if (0 == sysSendTime) {
			mSysTimeText.setVisibility(View.INVISIBLE);
		} else {
			mSysTimeText.setVisibility(View.VISIBLE);
			mSysTimeText.setText(new TimeFormat(getActivity(), sysSendTime).getSimpleDayTime());
		}
	}
}
