/*
 * Lists the members of the group named by the "groupId" extra in a grid and puts the "groupName"
 * extra in the top bar. On creation, LoadChatContacts fetches the members in TaskMain. Its
 * OnTaskDone then refills mDatas, the list given to the adapter, and tells the adapter to redraw.
 * Tapping a member opens ChatPersonDetailActivity for that member.
 */
package com.belnevo.appnotice.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.adapter.ChatGroupInfoAdapter;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MessageGroupReceiver;
import com.belnevo.appnotice.model.MessageGroupReceiverModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.CustomTopBarNew;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, CustomTopBarNew.OnTopbarNewLeftLayoutListener{

	private GridView mListView;
	private CustomTopBarNew topbar;
	
	private HttpInterfaces interfaces;
	private ThreadWithDialogTask task;
	private MessageGroupReceiverModel dataObject;
	private ChatGroupInfoAdapter mGroupInfoAdapter;
	/**
	 * This is the same list object handed to the adapter in init, so it is refilled in place and
	 * never reassigned.
	 */
	private List<MessageGroupReceiver> mDatas = new ArrayList<MessageGroupReceiver>();
	
	private String mGroupId;
	private String mGroupName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_creategroup);
		
		// init reads the intent extras, so it must run before initTopbar, which uses mGroupName
		// for the title.
		init();
		initTopbar();
		task.RunWithMsg(this, new LoadChatContacts(), "请稍后...");
	}
	
	private void init()
	{
		task = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(this);
		
		mGroupId = getIntent().getStringExtra("groupId");
		mGroupName = getIntent().getStringExtra("groupName");
		
		mListView = (GridView) findViewById(R.id.id_group_contacts_list);
		mGroupInfoAdapter = new ChatGroupInfoAdapter(this, mDatas);
		mListView.setAdapter(mGroupInfoAdapter);
		mListView.setOnItemClickListener(this);
	}
	
	private void initTopbar()
	{
		topbar = (CustomTopBarNew) findViewById(R.id.id_creategroup_topbar);
		topbar.setonTopbarNewLeftLayoutListener(this);
		topbar.setTopbarTitle(mGroupName);
	}

	@Override
	public void onTopbarLeftLayoutSelected() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both values come from the tapped adapter row, so they match the entry drawn at that
		// position.
		String userId = mGroupInfoAdapter.getItem(position).getReceiverId();
		String userName = mGroupInfoAdapter.getItem(position).getRemarkName();
		
		Intent intent = new Intent(this, ChatPersonDetailActivity.class);
		// The detail screen receives hideBottom as false, plus the member's id and remark name.
		intent.putExtra("hideBottom", false);
		intent.putExtra("userId", userId);
		intent.putExtra("userName", userName);
		startActivity(intent);
	}
	
	/**
	 * 加载群组联系人
	 */
	private class LoadChatContacts implements ThreadWithDialogListener
	{

		@Override
		public boolean TaskMain() {
			dataObject = interfaces.findContactsFromGroup(mGroupId);
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return false;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataObject != null && dataObject.getStatus().equals("success") ) {
				// Clearing before addAll swaps in the new members instead of appending duplicates
				// to earlier rows, and the notify call makes the grid redraw.
				mDatas.clear();
				mDatas.addAll(dataObject.getData());
				mGroupInfoAdapter.notifyDataSetChanged();
			}else{
				Toast.makeText(ChatGroupInfoActivity.this, "加载失败...", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		
	}
	

}
