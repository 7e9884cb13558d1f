/*
 * Builds a list of private chats by matching RongIM private conversations against the contacts
 * stored in the local database, then starts a chat on tap and forwards the user on long press.
 * loadContactsConversations runs from onCreateView and posts each matched conversation to
 * mHandler, which appends it to the list backing the adapter and refreshes the view. Until
 * something is loaded the list shows loadingView as its empty view; if there is no client, no
 * conversation or no match, the handler swaps in loadEmptyView. Long presses go to an
 * OnContactsItemLongClickListener that must be registered through the setter.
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
import com.belnevo.appnotice.chat.adapter.ChatStrangerAdapter;
import com.belnevo.appnotice.chat.db.DbQueryHelper;
import com.belnevo.appnotice.chat.db.MemberInfoBean;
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
 * 目前该类已弃用
 */
@Deprecated
public class ChattingContactsFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static final String TAG = "contactsFragment";
    /**
     * Message codes for mHandler: append one bean, refresh the list, or switch to the empty state.
     */
    private static final int HANDLE_ADD_CONTACTS = 0;
    private static final int HANDLE_UPDATE_LIST = 1;
    private static final int HANDLE_NO_CONTACTS = 2;
    private ListView mListView;
    private List<StrangerConversationBean> strangerConversations = new ArrayList<>();
    private ChatStrangerAdapter mAdapter;
    private OnContactsItemLongClickListener mListener;
    private DbQueryHelper db = DbQueryHelper.getInstance();
    /**
     * Becomes true with the first appended bean and is never reset, so later refreshes no longer
     * fall back to the empty state.
     */
    private boolean hasContacts = false;
    private View loadingView;
    private View loadEmptyView;

    public interface OnContactsItemLongClickListener {
        public void onContactsItemLongClick(String userId, String userName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts_layout, null);
        loadingView = view.findViewById(R.id.id_fragment_contacts_loading);
        loadEmptyView = view.findViewById(R.id.id_fragment_contacts_loadempty);
        mListView = (ListView) view.findViewById(R.id.id_fragment_contacts_list);
        //默认loading
        mListView.setEmptyView(loadingView);
        // Clearing first keeps rows from a previous view creation from being shown twice when the
        // list is filled again.
        strangerConversations.clear();
        mAdapter = new ChatStrangerAdapter(getActivity(), strangerConversations);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        loadContactsConversations();
        return view;
    }

    private void loadContactsConversations() {
        // Without a connected RongIM client there is nothing to read, so the empty state is shown
        // straight away.
        if (RongIM.getInstance().getRongIMClient() == null) {
            mHandler.sendEmptyMessage(HANDLE_NO_CONTACTS);
            return;
        }
        List<Conversation> conversationList = RongIM.getInstance().getRongIMClient().getConversationList(Conversation.ConversationType.PRIVATE);
        // Continues only with a non-null, non-empty conversation list; any other result goes to
        // the empty state.
        if (conversationList != null && (conversationList == null || conversationList.size() != 0)) {
            // All stored contacts are read once and compared against each conversation's target id
            // in the inner loop.
            List<MemberInfoBean> memberInfoBeans = db.queryAllContacts();
            Log.d(TAG, "memberInfoBeans:" + memberInfoBeans.size());
            Conversation conversation = null;
            for (int i = 0; i < conversationList.size(); i++) {
                conversation = conversationList.get(i);
                String targetId = conversation.getTargetId();
                String senderId = conversation.getSenderUserId();
                Log.d(TAG, "targetId:" + targetId + ",senderId:" + senderId);
                // If the target is also the sender of the latest message, that message was
                // received; this picks which timestamp the row shows.
                boolean isReceiveMsg = targetId.equals(senderId);
                StrangerConversationBean strangerConversation = null;
                for (MemberInfoBean memberInfoBean : memberInfoBeans) {
                    Log.d(TAG, "memberInfoBean account:" + memberInfoBean.getToUser());
                    if (memberInfoBean.getToUser().equals(targetId)) {
                        MessageContent latestMessage = conversation.getLatestMessage();
                        String latestMsg = "";
                        //判断消息类型
                        if (latestMessage instanceof TextMessage) {
                            TextMessage textMessage = (TextMessage) latestMessage;
                            Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent() + "," + textMessage.getExtra());
                            latestMsg = textMessage.getContent();
                        } else if (latestMessage instanceof ImageMessage) {
                            ImageMessage imageMessage = (ImageMessage) latestMessage;
                            Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
                            latestMsg = "[图片]";
                        } else if (latestMessage instanceof VoiceMessage) {
                            VoiceMessage voiceMessage = (VoiceMessage) latestMessage;
                            Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
                            latestMsg = "[语音]";
                        } else {
                            //其他消息只记录日志
                            Log.d(TAG, "onSent-其他消息");
                        }

                        // The avatar field is the contact's stored head path appended to a fixed
                        // server prefix; the display name is the contact's remark name.
                        strangerConversation = new StrangerConversationBean(
                                targetId,
                                "http://www.notice-server.example/app" + memberInfoBean.getHeadUrl(),
                                memberInfoBean.getRemarkName(),
                                latestMsg,
                                isReceiveMsg ? conversation.getReceivedTime() : conversation.getSentTime());
                        // Beans are handed to mHandler rather than added directly, so the backing
                        // list is changed only inside handleMessage.
                        mHandler.obtainMessage(HANDLE_ADD_CONTACTS, strangerConversation).sendToTarget();
                    }
                }
                // Sent once for every conversation, matched or not, so the adapter refreshes after
                // each pass of the inner loop.
                mHandler.sendEmptyMessage(HANDLE_UPDATE_LIST);
            }
        } else {
            mHandler.sendEmptyMessage(HANDLE_NO_CONTACTS);
        }
    }

    /**
     * Created on the thread that builds the fragment, so handleMessage runs on that thread's
     * looper.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage,strangerConversations.size()=" + strangerConversations.size() + ",msg.what=" + msg.what);
            switch (msg.what) {
                case HANDLE_ADD_CONTACTS:
                    hasContacts = true;
                    StrangerConversationBean strangerConversation = (StrangerConversationBean) msg.obj;
                    strangerConversations.add(strangerConversation);
                    break;
                case HANDLE_UPDATE_LIST:
                    mAdapter.notifyDataSetChanged();
                    // While no bean has been appended yet, a refresh queues the empty state.
                    if (!hasContacts) {
                        mHandler.sendEmptyMessage(HANDLE_NO_CONTACTS);
                    }
                    break;
                case HANDLE_NO_CONTACTS:
                    // Hides the loading view and shows loadEmptyView while the adapter has no
                    // rows.
                    loadingView.setVisibility(View.GONE);
                    mListView.setEmptyView(loadEmptyView);
                    break;
            }
        }

    };

    public void setOnContactsItemLongClickListener(OnContactsItemLongClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        StrangerConversationBean bean = mAdapter.getItem(position);
        // The chat is opened with the row's user id and user name as its target and title.
        if (RongIM.getInstance() != null)
            RongIM.getInstance().startPrivateChat(getActivity(), bean.getUserId(), bean.getUserName());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        StrangerConversationBean bean = mAdapter.getItem(position);
        // setOnContactsItemLongClickListener must be called before any long press, since mListener
        // is used without a null check.
        mListener.onContactsItemLongClick(bean.getUserId(), bean.getUserName());
        return true;
    }
}
