/*
 * Shows the system message groups in a swipe-to-delete list, plus a push-message row above it
 * whose title reflects a count. Groups load from getSysNotificationList when the view is built and
 * again on each RefreshMsgEvent. A swipe removes a row locally before asking the server to delete
 * it, while a DeleteMsgEvent only asks the server. A successful reply to a load or a delete
 * carries the full data set. That set replaces the list, updates the push title and posts a
 * MessageUnreadEvent with the unread total. Both task classes share messageGroupModel and
 * noticePushMessage, and both click paths pass the latter to ChatNotificationActivity.
 */
package com.belnevo.appnotice.chat.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.chat.activity.ChatNotificationActivity;
import com.belnevo.appnotice.chat.adapter.ChatNotificationListAdapter;
import com.belnevo.appnotice.chat.event.DeleteMsgEvent;
import com.belnevo.appnotice.chat.event.MessageUnreadEvent;
import com.belnevo.appnotice.chat.event.RefreshMsgEvent;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MessageGroup;
import com.belnevo.appnotice.model.NoticeMessageGroupModel;
import com.belnevo.appnotice.model.NoticePushMessage;
import com.util.swipemenulist.SwipeMenu;
import com.util.swipemenulist.SwipeMenuCreator;
import com.util.swipemenulist.SwipeMenuItem;
import com.util.swipemenulist.SwipeMenuListView;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.CustomTopBarNew;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ChatNotificationListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private SwipeMenuListView mListView;

    private ChatNotificationListAdapter mAdapter;

    /**
     * Adapter's backing list; only cleared and refilled, never reassigned, so the adapter keeps
     * seeing it.
     */
    private List<MessageGroup> mDatas = new ArrayList<MessageGroup>();

    private ThreadWithDialogTask tdt;

    private HttpInterfaces interfaces;

    /**
     * Both task classes write this one field in TaskMain and read it in OnTaskDone.
     */
    private NoticeMessageGroupModel messageGroupModel;

    private CustomTopBarNew topbar;

    private LinearLayout mPushMessageLin;

    private TextView mPushTitle;

    private TextView mPushSendTime;

    /**
     * Latest successful data set; null until the first successful load or delete.
     */
    private NoticePushMessage noticePushMessage;

    /**
     * Opens the detail screen with msgType "push" and the whole data set under "msg" inside the
     * "bundle" extra.
     */
    private View.OnClickListener mPushMsgContainerListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(getActivity(), ChatNotificationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", noticePushMessage);
            intent.putExtra("bundle", bundle);
            intent.putExtra("msgType", "push");
            getActivity().startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tdt = new ThreadWithDialogTask();
        interfaces = new HttpInterfaces(getActivity());
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_notificationlist, null);
        initTopbar(view);
        mListView = (SwipeMenuListView) view.findViewById(R.id.id_chat_notification_list);
        mAdapter = new ChatNotificationListAdapter(getActivity(), mDatas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        initSwipeMenuList();
        mPushMessageLin = (LinearLayout) view.findViewById(R.id.id_push_message_container);
        mPushTitle = (TextView) view.findViewById(R.id.id_push_send_title);
        mPushSendTime = (TextView) view.findViewById(R.id.id_push_send_time);
        mPushMessageLin.setOnClickListener(mPushMsgContainerListener);
        // The first load starts as soon as the views exist, behind a loading dialog.
        tdt.RunWithMsg(getActivity(), new GetNotificationListTask(), "加载中...");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTopbar(View view) {
        topbar = (CustomTopBarNew) view.findViewById(R.id.id_chatnotification_topbar);
        topbar.setTopbarTitle("消息");
        topbar.setTopbarTitleTextColor(getActivity().getResources().getColor(R.color.color_orange_red));
        topbar.setTopbarLeftLayoutHide();
    }

    private void initSwipeMenuList() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // 70 dp goes through dp2px so the width scales with screen density.
                deleteItem.setWidth(dp2px(70));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // Index 0 is the delete item, the single item the creator above adds.
                switch (index) {
                case 0:
                    deleteSysMsg(position);
                    break;
                }
                return false;
            }

        });
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
        mListView.setSwipeDirection(1);
    }

    private int dp2px(int dp) {
        // applyDimension multiplies by density and the cast truncates, e.g. 70 dp at density 1.5
        // gives 105 px, and at 1.33 gives 93.1, stored as 93.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    private void deleteSysMsg(int index) {
        // The id is read before remove, because after removal the index points at a different row.
        String groupId = mDatas.get(index).getId();
        mDatas.remove(index);
        // The row vanishes at once; a successful server reply later replaces the list with the
        // server's copy.
        mAdapter.notifyDataSetChanged();
        tdt.RunWithoutDialog(getActivity(), new DeleteSysNotification(groupId), false);
    }

    /**
     * 删除系统消息
     */
    public void onEventMainThread(DeleteMsgEvent event) {
        // Unlike a swipe, nothing is removed locally; the list changes only when the server reply
        // succeeds.
        String groupId = event.getGroupId();
        tdt.RunWithoutDialog(getActivity(), new DeleteSysNotification(groupId), false);
    }

    /**
     * 刷新数据
     */
    public void onEventMainThread(RefreshMsgEvent event) {
        // Reloads without a dialog.
        tdt.RunWithoutDialog(getActivity(), new GetNotificationListTask(), false);
    }

    private void updatePushMsg(NoticePushMessage noticePushMessage) {
        int count = noticePushMessage.getCount();
        // The title depends on count: 0 uses the plain string, 1 to 99 uses the format with the
        // number (e.g. 5), and 100 or more, or a negative count, uses the "more" string.
        if (count == 0) {
            mPushTitle.setText(getActivity().getString(R.string.chat_push_msg));
        } else if (count > 0 && count < 100) {
            mPushTitle.setText(getActivity().getString(R.string.chat_push_msg_format, count));
        } else {
            mPushTitle.setText(getActivity().getString(R.string.chat_push_msg_format_moredata));
        }
    }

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
            // On success the push title, the list and the unread total are all refreshed from one
            // reply; a non-success status shows the server message, and null shows a parse-error
            // toast.
            if (messageGroupModel != null && messageGroupModel.getStatus().equals("success")) {
                noticePushMessage = messageGroupModel.getData();
                updatePushMsg(noticePushMessage);
                mDatas.clear();
                mDatas.addAll(noticePushMessage.getSysMsgList());
                mAdapter.notifyDataSetChanged();
                updateUnreadMsgCount(noticePushMessage);
            } else if (messageGroupModel != null) {
                Toast.makeText(getActivity(), messageGroupModel.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "服务器解析异常", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

    }

    private class DeleteSysNotification implements ThreadWithDialogListener {

        String groupId;

        public DeleteSysNotification(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public boolean TaskMain() {
            messageGroupModel = interfaces.deleteSysNotification(groupId, "");
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return false;
        }

        @Override
        public boolean OnTaskDone() {
            // A delete reply carries the refreshed data set, so success is handled like a load.
            if (messageGroupModel != null && messageGroupModel.getStatus().equals("success")) {
                Log.d("ChatNotice", "delete group:" + groupId + " success");
                noticePushMessage = messageGroupModel.getData();
                updatePushMsg(noticePushMessage);
                mDatas.clear();
                mDatas.addAll(noticePushMessage.getSysMsgList());
                mAdapter.notifyDataSetChanged();
                updateUnreadMsgCount(noticePushMessage);
            } else {
                // Failure is only logged; a row already removed by a swipe stays off the screen.
                Log.e("ChatNotice", "delete group:" + groupId + " error");
            }
            return true;
        }
    }

    /**
     * Counts groups whose read state is "0" across both lists, e.g. announcement states "0","1"
     * and system states "0","0" give 3. The total is posted as a MessageUnreadEvent for other
     * subscribers.
     */
    private void updateUnreadMsgCount(NoticePushMessage noticePushMessage) {
        int count = 0;
        List<MessageGroup> pushMessages = noticePushMessage.getAnnMsgList();
        for (MessageGroup group : pushMessages) {
            if ("0".equals(group.getReadState())) {
                count++;
            }
        }
        List<MessageGroup> sysMessages = noticePushMessage.getSysMsgList();
        for (MessageGroup group : sysMessages) {
            if ("0".equals(group.getReadState())) {
                count++;
            }
        }
        Log.d("ChatNotice", "count:" + count);
        MessageUnreadEvent event = new MessageUnreadEvent(count);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Read on the main thread before the worker starts; final so the Runnable can capture it.
        final String id = mDatas.get(position).getId();
        // 设置已读
        new Thread(new Runnable() {

            @Override
            public void run() {
                interfaces.updateSysNotificationState(id);
            }
        }).start();

        // This fragment is itself registered for RefreshMsgEvent, so the post also triggers its
        // own silent reload.
        EventBus.getDefault().post(new RefreshMsgEvent());
        Intent intent = new Intent(getActivity(), ChatNotificationActivity.class);
        intent.putExtra("msgType", "system");
        Bundle bundle = new Bundle();
        // Passes the whole data set, not just the tapped group, with msgType "system" to tell it
        // apart from the push path.
        bundle.putSerializable("msg", noticePushMessage);
        intent.putExtra("bundle", bundle);
        getActivity().startActivity(intent);
    }

}
