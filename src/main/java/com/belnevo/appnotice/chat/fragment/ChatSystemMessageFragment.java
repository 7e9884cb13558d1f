/*
 * Lists system message groups, either from a NoticePushMessage passed in the arguments or, when a
 * "msgFrom" argument is set, from a server request run after the view is built. Taps mark a group
 * read and hand its content and send time to the host activity through OnClickSysMsgListener; long
 * presses open a copy/delete popup like the announcement list. The message, whether passed in or
 * fetched, is stored in noticePushMessage and saved under "msg", so a recreated fragment reuses
 * it. Read and delete actions are broadcast as EventBus events carrying the group id.
 */
package com.belnevo.appnotice.chat.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.chat.adapter.ChatSysMsgAdapter;
import com.belnevo.appnotice.chat.event.DeleteMsgEvent;
import com.belnevo.appnotice.chat.event.UpdateMsgStateEvent;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MessageGroup;
import com.belnevo.appnotice.model.NoticeMessageGroupModel;
import com.belnevo.appnotice.model.NoticePushMessage;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatSystemMessageFragment extends ChatBaseFragment {
    private ListView mListView;
    private List<MessageGroup> mSysDatas = new ArrayList<>();
    private ChatSysMsgAdapter mSysMsgAdapter;
    private TextView emptyView;
    private NoticePushMessage noticePushMessage;
    private ThreadWithDialogTask tdt;
    private NoticeMessageGroupModel messageGroupModel;
    private HttpInterfaces interfaces;
    /**
     * Set only when "msgFrom" is non-empty on first creation; it makes onCreateView start the
     * server request instead of reading noticePushMessage.
     */
    private boolean isFromNotification = false;
    private boolean isFullScreen = false;


    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            // The row's unread dot is hidden immediately, and the same id goes to EventBus
            // subscribers and to the adapter.
            view.findViewById(R.id.id_item_chatsysmsg_unread).setVisibility(View.INVISIBLE);
            //清除红点提示
            String id = mSysMsgAdapter.getItem(position).getId();
            EventBus.getDefault().post(new UpdateMsgStateEvent(id));
            mSysMsgAdapter.setItemMsgState(id);
            ((OnClickSysMsgListener) getActivity()).onClickSysMsg(mSysMsgAdapter.getItem(position).getLastContent(),
                    mSysMsgAdapter.getItem(position).getLastSendTime());
        }
    };
    private AdapterView.OnItemLongClickListener mItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View view, int index, long arg3) {
            showDelDialog(view, index);
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three cases: a saved state restores the message; an empty or missing "msgFrom" takes the
        // message from the arguments; any other value sets up a fetch.
        if (savedInstanceState != null) {
            noticePushMessage = (NoticePushMessage) savedInstanceState.getSerializable("msg");
        } else if (TextUtils.isEmpty(getArguments().getString("msgFrom"))) {
            noticePushMessage = (NoticePushMessage) getArguments().getSerializable("msg");
        } else {
            //从其他界面或者通知跳到这里
            isFromNotification = true;
            // tdt and interfaces are created only on this path and stay null otherwise, which is
            // why only the isFromNotification branch in onCreateView uses them.
            tdt = new ThreadWithDialogTask();
            interfaces = new HttpInterfaces(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_notificationsecondlist, null);

        mListView = (ListView) view.findViewById(R.id.id_chat_notification_second_list);
        emptyView = (TextView) view.findViewById(R.id.id_chat_notification_empty);
        mListView.setEmptyView(emptyView);

        // The fetch is started before the adapter is created; its result arrives later through
        // GetNotificationListTask.OnTaskDone.
        if (isFromNotification) {
            tdt.RunWithoutDialog(getActivity(), new GetNotificationListTask(), true);
        } else {
            if (noticePushMessage != null) {
                // Clearing and refilling keeps the same mSysDatas list object, which the adapter
                // is built over and the popup handlers index into.
                mSysDatas.clear();
                mSysDatas.addAll(noticePushMessage.getSysMsgList());
            }
        }
        mSysMsgAdapter = new ChatSysMsgAdapter(getActivity(), mSysDatas);

        mListView.setAdapter(mSysMsgAdapter);
        mListView.setOnItemClickListener(mItemClickListener);
        mListView.setOnItemLongClickListener(mItemLongClickListener);
        mListView.setOnScrollListener(mOnScrollListener);
        return view;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Because OnTaskDone stores the fetched message here too, a recreated fragment takes the
        // saved-state path in onCreate and does not fetch again.
        outState.putSerializable("msg", noticePushMessage);
    }

    /**
     * Both buttons dismiss the popup and then look up the group in mSysDatas by the position
     * captured at long-press time.
     */
    private void showDelDialog(View itemView, final int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_horizonal, null);
        View rootView = view.findViewById(R.id.dialog_delete_root);
        final PopupWindow popUp = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popUp.setFocusable(true);
        popUp.setOutsideTouchable(true);
        // A non-null background lets the popup close on outside touches and the back key.
        popUp.setBackgroundDrawable(new BitmapDrawable());
        Button copy = (Button) view.findViewById(R.id.dialog_copy);
        Button delete = (Button) view.findViewById(R.id.dialog_delete);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popUp.dismiss();
                String content = mSysDatas.get(position).getLastContent();
                //保存到剪贴板
                copy(content);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUp.dismiss();
                String groupId = mSysDatas.get(position).getId();
                //EventBus发送删除事件
                EventBus.getDefault().post(new DeleteMsgEvent(groupId));
                // Removal follows the event so both use the entry still at that position.
                mSysDatas.remove(position);
                mSysMsgAdapter.notifyDataSetChanged();
            }
        });

        int[] location = new int[2];
        itemView.getLocationOnScreen(location);
        // The topmost visible row of an overflowing list gets the popup below it with an up-arrow
        // background; a row at screen y 300 gives a vertical offset of -150. Otherwise the popup
        // sits above the row, 50 pixels plus the popup's height value above its top.
        if (mListView.getFirstVisiblePosition() == position && isFullScreen) {
            rootView.setBackgroundResource(R.drawable.ic_arrow_up);
            popUp.showAsDropDown(itemView, location[0] + 200, -location[1] / 2);
        } else {
            popUp.showAtLocation(itemView, Gravity.NO_GRAVITY, location[0] + 200, location[1] - popUp.getHeight() - 50);
        }
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // More items than visible rows, e.g. 12 against 8, means the list overflows the
            // screen.
            if (totalItemCount > visibleItemCount) {
                isFullScreen = true;
            } else {
                isFullScreen = false;
            }
        }
    };


    /*
        * 获取系统通知列表
        */
    private class GetNotificationListTask implements ThreadWithDialogListener {
        @Override
        public boolean OnTaskDismissed() {
            return false;
        }

        @Override
        public boolean TaskMain() {
            // TaskMain only stores the response in messageGroupModel; OnTaskDone reads that shared
            // field afterwards.
            messageGroupModel = interfaces.getSysNotificationList();
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            // Only a response whose status is exactly "success" replaces the list; a failed
            // response shows the server's message, and a null response changes nothing.
            if (messageGroupModel != null && messageGroupModel.getStatus().equals("success")) {
                noticePushMessage = messageGroupModel.getData();
                mSysDatas.clear();
                // mSysDatas is refilled in place rather than replaced, then the adapter is told to
                // redraw.
                mSysDatas.addAll(noticePushMessage.getSysMsgList());
                mSysMsgAdapter.notifyDataSetChanged();
            } else {
                if (messageGroupModel != null)
                    Toast.makeText(getActivity(), messageGroupModel.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return true;
        }

    }

    public interface OnClickSysMsgListener {
        /**
         * Implemented by the host activity to show a tapped system message; sendTime is the
         * group's last send time.
         */
        void onClickSysMsg(String content, long sendTime);
    }

}
