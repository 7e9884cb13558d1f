/*
 * Lists private RongIM conversations whose peer user type is 0 and marks the class as deprecated.
 * loadStrangerConversations starts one CheckUserTypeThread per conversation, and each callback
 * sends messages to mHandler. The handler appends stranger entries to the list the adapter shows,
 * refreshes the adapter, and switches from the loading view to the empty view when nothing was
 * found. A click opens a private chat, and a long click hands the user id and name to a listener
 * set from outside.
 */
package com.belnevo.appnotice.chat.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.chat.CheckUserTypeThread;
import com.belnevo.appnotice.chat.adapter.ChatStrangerAdapter;
import com.belnevo.appnotice.chat.db.DbQueryHelper;
import com.belnevo.appnotice.model.StrangerConversationBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * App聊天界面，陌生人的消息列表
 * 
 */
@Deprecated
public class ChattingStrangerFragment extends Fragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private static final String TAG = "strangerFragment";
	/**
	 * Message codes understood by mHandler: append one entry, refresh the adapter, or show the
	 * empty state.
	 */
	private static final int HANDLE_ADD_STRANGER = 0;
	private static final int HANDLE_UPDATE_LIST = 1;
	private static final int HANDLE_NO_STRANGER = 2;

	private ListView mListView;
	private ChatStrangerAdapter mAdapter;
	private View loadingView, loadEmptyView;
	private OnStrangerItemLongClickListener mListener;

	/**
	 * Becomes true once any stranger is added and is never reset. While it stays false, every list
	 * update falls through to the empty state.
	 */
	private boolean hasStranger = false;
	/**
	 * This same list instance is handed to the adapter, so it is only changed inside mHandler and
	 * followed by notifyDataSetChanged.
	 */
	private List<StrangerConversationBean> strangerConversations = new ArrayList<StrangerConversationBean>();
	private DbQueryHelper db = DbQueryHelper.getInstance();

	/**
	 * A Handler built with no Looper binds to the thread that creates the fragment, so list
	 * changes from the worker callbacks run on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The add does not refresh the adapter. Every callback sends HANDLE_UPDATE_LIST after
			// it, from the same thread, so the refresh always comes after the add.
			case HANDLE_ADD_STRANGER:
				hasStranger = true;
				StrangerConversationBean strangerConversation = (StrangerConversationBean) msg.obj;
				strangerConversations.add(strangerConversation);
				break;
			case HANDLE_UPDATE_LIST:
				mAdapter.notifyDataSetChanged();
				// Each callback sends an update, so if none of N conversations is a stranger, the
				// empty state is applied N times.
				if (!hasStranger) {
					mHandler.sendEmptyMessage(HANDLE_NO_STRANGER);
				}
				break;
			case HANDLE_NO_STRANGER:
				loadingView.setVisibility(View.GONE);
				mListView.setEmptyView(loadEmptyView);
				break;
			default:
				break;
			}
		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_stranger_layout, null);
		loadingView = view.findViewById(R.id.id_fragment_stranger_loading);
		loadEmptyView = view.findViewById(R.id.id_fragment_stranger_loadempty);
		mListView = (ListView) view.findViewById(R.id.id_fragment_stranger_list);

		// The loading view acts as the empty view until entries arrive or HANDLE_NO_STRANGER
		// switches it to loadEmptyView.
		mListView.setEmptyView(loadingView);
		// Cleared because the field list outlives the view, and re-creating the view would
		// otherwise repeat the old entries.
		strangerConversations.clear();
		mAdapter = new ChatStrangerAdapter(this.getActivity(),strangerConversations);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);

		loadStrangerConversations();
		return view;
	}

	/**
	 * 加载陌生人的消息列表，用户类型为0的会话认为是陌生人
	 */
	private void loadStrangerConversations() {
		// With no RongIM client there is nothing to query, so the list goes straight to the empty
		// state.
		if (RongIM.getInstance().getRongIMClient() == null) {
			mHandler.sendEmptyMessage(HANDLE_NO_STRANGER);
			return;
		}

		List<Conversation> conversations = RongIM.getInstance()
				.getRongIMClient()
				.getConversationList(Conversation.ConversationType.PRIVATE);
		if (conversations == null
				|| (conversations != null && conversations.size() == 0)) {
			mHandler.sendEmptyMessage(HANDLE_NO_STRANGER);
			return;
		}

		for (int i = 0; i < conversations.size(); i++) {
			final Conversation conversation = conversations.get(i);
			final String targetId = conversation.getTargetId();
			final String senderId = conversation.getSenderUserId();
			Log.d(TAG, "targetId:" + targetId + ",senderId:" + senderId);
			// When the last sender is the peer, the entry uses the received time. Otherwise it
			// uses the sent time.
			final boolean isReceiveMsg = targetId.equals(senderId) ? true
					: false;

			CheckUserTypeThread thread = new CheckUserTypeThread(
					getActivity(), targetId, new CheckUserTypeThread.UserTypeCallBack() {

						@Override
						public void getUserType(int userType, String targetId,
								String remarkName, String userImgUrl) {
							Log.d(TAG, "targetId:" + targetId + ",userType="
									+ userType + ",remarkName=" + remarkName
									+ ",userImgUrl=" + userImgUrl);
							// Only user type 0 becomes a stranger entry, and the remark name and
							// image URL come from the type check.
							if (userType == 0) {
								MessageContent message = conversation
										.getLatestMessage();
								String latestMsg = "";
								// The latest message becomes a preview: text content for text,
								// "[图片]" for images, "[语音]" for voice, and an empty string for
								// anything else.
								if (message instanceof TextMessage) {
									TextMessage textMessage = (TextMessage) message;
									Log.d(TAG, "onSent-TextMessage:"+ textMessage.getContent());
									latestMsg = textMessage.getContent();
								} else if (message instanceof ImageMessage) {
									ImageMessage imageMessage = (ImageMessage) message;
									Log.d(TAG, "onSent-ImageMessage:"+ imageMessage.getRemoteUri());
									latestMsg = "[图片]";
								} else if (message instanceof VoiceMessage) {
									VoiceMessage voiceMessage = (VoiceMessage) message;
									Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
									latestMsg = "[语音]";
								} else {
									Log.d(TAG, "onSent-其他消息");
								}

								StrangerConversationBean strangerConversation = new StrangerConversationBean(
										targetId,
										userImgUrl,
										remarkName,
										latestMsg,
										isReceiveMsg ? conversation.getReceivedTime(): conversation.getSentTime());
								mHandler.obtainMessage(HANDLE_ADD_STRANGER,
										strangerConversation).sendToTarget();
							} else {
								Log.d(TAG, "not add it to stranger,targetId="
										+ targetId);
							}
							// Sent for every conversation, stranger or not, so the loading state
							// ends even when nothing matches.
							mHandler.sendEmptyMessage(HANDLE_UPDATE_LIST);
						}
					});
			thread.start();
		}
	}


	public void setOnStrangerItemLongClickListener(
			OnStrangerItemLongClickListener listener) {
		mListener = listener;
	}

	public interface OnStrangerItemLongClickListener {
		public void onStrangerItemLongClick(String userId, String remarkName);
	}

	/**
	 * Uses the stored remark name as the chat title.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		StrangerConversationBean bean = mAdapter.getItem(position);
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().startPrivateChat(getActivity(), bean.getUserId(),bean.getUserName());
		}
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		StrangerConversationBean bean = mAdapter.getItem(position);
		// Requires setOnStrangerItemLongClickListener to be called first, because mListener is
		// used without a null check.
		mListener.onStrangerItemLongClick(bean.getUserId(), bean.getUserName());
		return true;
	}

}
