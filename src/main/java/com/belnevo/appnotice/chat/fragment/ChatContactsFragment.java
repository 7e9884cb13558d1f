/*
 * Shows the chat contacts in a list and opens a group screen for a tapped contact. Contacts come
 * from getChatContacts by one of two routes. Lazy load and pull-to-refresh run LoadChatContacts
 * behind a loading dialog, and a ContactsUpdateEvent reloads quietly on the EventBus background
 * thread. Both routes clear and refill the one list the adapter was given, so the adapter keeps a
 * single reference. The fragment registers with EventBus in onCreate and unregisters in onDestroy,
 * so events reach it only between those two calls.
 */
package com.belnevo.appnotice.chat.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.chat.activity.ContactsGroupActivity;
import com.belnevo.appnotice.chat.adapter.ChatContactsAdapter;
import com.belnevo.appnotice.chat.event.ContactsUpdateEvent;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.ChatContactsModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ChatContactsFragment extends ChatBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView mContactsListView;

    private ChatContactsAdapter mContactsAdapter;

    /**
     * Never reassigned; only cleared and refilled, because the adapter created in onCreateView
     * holds this exact list and would not see a new one.
     */
    private List<ChatContactsModel.ChatContactBean> mContactsDatas = new ArrayList<>();

    private HttpInterfaces interfaces;

    /**
     * Written by LoadChatContacts.TaskMain and read by its OnTaskDone; the field carries the reply
     * between the two callbacks.
     */
    private ChatContactsModel dataObject;

    private ThreadWithDialogTask task;

    private PullToRefreshView mPullToRefreshView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        task = new ThreadWithDialogTask();
        interfaces = new HttpInterfaces(getActivity());
        // Needed for onEventBackgroundThread to receive ContactsUpdateEvent; paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chatting_contacts, null);

        mContactsListView = (ListView) view.findViewById(R.id.id_chatting_contacts_list);

        mContactsAdapter = new ChatContactsAdapter(getActivity(), mContactsDatas);
        mContactsListView.setAdapter(mContactsAdapter);

        mContactsListView.setOnItemClickListener(this);
        mContactsListView.setOnItemLongClickListener(this);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.id_chatting_contacts_pullToRefreshView);
        // Pull-up loading is turned off, so only a header pull starts a reload.
        mPullToRefreshView.setCanLoad(false);
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The header is marked finished at once; the task's loading dialog shows progress
                // instead.
                view.onHeaderRefreshComplete();
                task.RunWithMsg(getActivity(), new LoadChatContacts(), "正在加载...");
            }
        });
        return view;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns false, so the long press is reported as not consumed and no action is taken
        // here.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ContactsGroupActivity.class);
        // The bean is passed under the key "ChatContactBean", and the receiving activity must read
        // it with the same key.
        intent.putExtra("ChatContactBean", mContactsAdapter.getItem(position));
        startActivity(intent);
    }

    /**
     * TaskMain always returns true; a failed request is detected only in OnTaskDone, through a
     * null or non-success reply.
     */
    class LoadChatContacts implements ThreadWithDialogListener {

        @Override
        public boolean TaskMain() {
            dataObject = interfaces.getChatContacts();
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return false;
        }

        @Override
        public boolean OnTaskDone() {
            // Three outcomes: "success" replaces the whole list, any other status shows the
            // server's message, and a null reply shows a generic failure toast.
            if (dataObject != null && dataObject.getStatus().equals("success")) {
                mContactsDatas.clear();
                mContactsDatas.addAll(dataObject.getData());
                mContactsAdapter.notifyDataSetChanged();
            } else if (dataObject != null) {
                Toast.makeText(getActivity(), dataObject.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a confirm dialog whose title embeds the position, e.g. position 3 is formatted in as
     * "3"; both buttons only dismiss it.
     */
    private void showDelDialog(int position) {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_conv, null);

        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        Button ok = (Button) view.findViewById(R.id.commit_btn);
        Button cancel = (Button) view.findViewById(R.id.cancel_btn);
        title.setText(String.format(getActivity().getString(R.string.dialog_title_del),
                String.valueOf(position)));
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Set after show() so this layout replaces the content the AlertDialog installs when it is
        // first shown.
        dialog.setContentView(view);

    }

    /**
     * 联系人更新事件，在后台线程重新加载联系人
     */
    public void onEventBackgroundThread(ContactsUpdateEvent event) {
        // Runs on the EventBus background thread and fails silently; only a successful reply
        // changes the list, and that change is posted to the main thread, where the ListView reads it.
        final ChatContactsModel contacts = interfaces.getChatContacts();
        // contacts is final so the posted Runnable can capture it after this method returns.
        if (contacts != null && contacts.getStatus().equals("success")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    mContactsDatas.clear();
                    mContactsDatas.addAll(contacts.getData());
                    mContactsAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void onLazyLoad() {
        // Runs the same dialog-backed load as a header pull.
        task.RunWithMsg(getActivity(), new LoadChatContacts(), "正在加载...");
    }
}
