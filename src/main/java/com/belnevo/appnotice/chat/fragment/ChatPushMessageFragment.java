/*
 * Shows announcement message groups from a NoticePushMessage in a list, opens the notice detail
 * screen on tap, and offers copy and delete in a popup on long press. The message comes from the
 * fragment arguments on first creation and from the saved state under the same "msg" key
 * afterwards. onCreateView builds the adapter over the announcement list that message holds. Taps
 * and deletions post EventBus events carrying the group id so other subscribers can update read
 * state or drop the group, while the scroll listener keeps isFullScreen current for placing the
 * popup.
 */
package com.belnevo.appnotice.chat.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.chat.adapter.ChatPushMsgAdapter;
import com.belnevo.appnotice.chat.event.DeleteMsgEvent;
import com.belnevo.appnotice.chat.event.UpdateMsgStateEvent;
import com.belnevo.appnotice.model.MessageGroup;
import com.belnevo.appnotice.model.NoticePushMessage;
import com.belnevo.appnotice.notice.NoticeDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息-公告消息
 */
public class ChatPushMessageFragment extends ChatBaseFragment {
    private ListView mListView;
    private List<MessageGroup> mPushDatas = new ArrayList<>();
    private ChatPushMsgAdapter mPushMsgAdapter;
    private TextView emptyView;
    /**
     * True while the list holds more items than fit on screen; mOnScrollListener writes it and
     * showDelDialog reads it to choose where the popup appears.
     */
    private boolean isFullScreen;
    private NoticePushMessage noticePushMessage;

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            // The unread dot on the tapped row is hidden at once; the same id then reaches other
            // subscribers through UpdateMsgStateEvent and the adapter through setItemMsgState.
            view.findViewById(R.id.id_item_chatpushmsg_unread).setVisibility(View.INVISIBLE);
            String id = mPushMsgAdapter.getItem(position).getId();
            String businessId = mPushMsgAdapter.getItem(position).getBusinessId();
            //通知更新消息状态
            EventBus.getDefault().post(new UpdateMsgStateEvent(id));
            mPushMsgAdapter.setItemMsgState(id);

            //跳转到公告详情
            Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
            // The detail screen is keyed by the group's business id, not by the group id used for
            // the read-state event.
            intent.putExtra("NoticeId", businessId);
            getActivity().startActivity(intent);
        }
    };
    private AdapterView.OnItemLongClickListener mItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View view, int index, long arg3) {
            showDelDialog(view, index);
            // Returning true consumes the long press, so the item click listener does not also
            // fire and open the detail screen.
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state takes priority over the arguments; on first creation getArguments is read
        // without a null check, so the fragment must be created with arguments.
        if (savedInstanceState != null) {
            noticePushMessage = (NoticePushMessage) savedInstanceState.getSerializable("msg");
        } else {
            noticePushMessage = (NoticePushMessage) getArguments().getSerializable("msg");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_notificationsecondlist, null);

        mListView = (ListView) view.findViewById(R.id.id_chat_notification_second_list);
        emptyView = (TextView) view.findViewById(R.id.id_chat_notification_empty);
        mListView.setEmptyView(emptyView);

        // With no message the adapter is built over the initial empty list, and the ListView shows
        // emptyView instead.
        if (noticePushMessage != null) {
            mPushDatas = noticePushMessage.getAnnMsgList();
        }
        mPushMsgAdapter = new ChatPushMsgAdapter(getActivity(), mPushDatas);
        mListView.setAdapter(mPushMsgAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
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
        // Written under the key onCreate reads, so the same message is restored when the fragment
        // is recreated.
        outState.putSerializable("msg", noticePushMessage);
    }

    /**
     * Both popup buttons dismiss the popup first and then look up the group in mPushDatas by the
     * position captured when the row was long-pressed.
     */
    private void showDelDialog(View itemView, final int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_horizonal, null);
        View rootView = view.findViewById(R.id.dialog_delete_root);
        final PopupWindow popUp = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popUp.setFocusable(true);
        popUp.setOutsideTouchable(true);
        // A non-null background is what lets the platform dismiss the popup on outside touches and
        // the back key.
        popUp.setBackgroundDrawable(new BitmapDrawable());
        Button copy = (Button) view.findViewById(R.id.dialog_copy);
        Button delete = (Button) view.findViewById(R.id.dialog_delete);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popUp.dismiss();
                String content = mPushDatas.get(position).getLastContent();
                //保存到剪贴板
                copy(content);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUp.dismiss();
                String groupId = mPushDatas.get(position).getId();
                //EventBus发送删除事件
                EventBus.getDefault().post(new DeleteMsgEvent(groupId));
                // The id is read and the event posted before removal, so they refer to the entry
                // still at that position; notifyDataSetChanged then redraws the list.
                mPushDatas.remove(position);
                mPushMsgAdapter.notifyDataSetChanged();
            }
        });
        int[] location = new int[2];
        itemView.getLocationOnScreen(location);
        // When the pressed row is the topmost visible one and the list overflows the screen, the
        // popup drops below the row with an up-arrow background; a row whose top is at screen y
        // 300 gives a vertical offset of -150. Otherwise it is placed above the row, 65 pixels
        // plus the popup's height value above the row's top.
        if (mListView.getFirstVisiblePosition() == position && isFullScreen) {
            rootView.setBackgroundResource(R.drawable.ic_arrow_up);
            popUp.showAsDropDown(itemView, location[0] + 200, -location[1] / 2);
        } else {
            popUp.showAtLocation(itemView, Gravity.NO_GRAVITY, location[0] + 200, location[1] - popUp.getHeight() - 65);
        }
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // For example, 12 items with 8 visible sets true, while 5 items with 5 visible sets
            // false.
            if (totalItemCount > visibleItemCount) {
                isFullScreen = true;
            } else {
                isFullScreen = false;
            }
        }
    };
}
