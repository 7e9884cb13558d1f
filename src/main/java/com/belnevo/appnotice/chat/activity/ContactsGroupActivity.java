/*
 * Shows the members of one contact group, which arrives as a serialized ChatContactBean, and opens
 * a member's detail screen when the member's icon is tapped. When that screen returns a remark
 * name, the name is written into the same bean the adapter was built with. notifyDataSetChanged
 * then makes the list show it.
 */
package com.belnevo.appnotice.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.adapter.ContactsGroupAdapter;
import com.belnevo.appnotice.model.ChatContactsModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.util.weight.CustomTopBarNew;

import java.util.List;

public class ContactsGroupActivity extends BaseActivity implements
		ContactsGroupAdapter.OnUserClickListener, CustomTopBarNew.OnTopbarNewLeftLayoutListener{

	private ListView mListView;
	private ContactsGroupAdapter mContactGroupAdapter;
	ChatContactsModel.ChatContactBean chatContactBean;
	/**
	 * Section index recorded on an icon tap; it stays -1 until the first tap. onActivityResult
	 * maps only 0 to the male list and 1 to the female list.
	 */
	private int position = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contacts_group);
		// Must run before initTopbar and init, because both read this bean.
		chatContactBean = (ChatContactsModel.ChatContactBean) getIntent().getSerializableExtra("ChatContactBean");
		initTopbar();
		init();
	}

	private void initTopbar() {
		CustomTopBarNew topbar = (CustomTopBarNew)findViewById(R.id.id_contactsgroup_topbar);		
		topbar.setonTopbarNewLeftLayoutListener(this);
		topbar.setTopbarTitle(chatContactBean.getPostion());
	}

	private void init() {
		mListView = (ListView) findViewById(R.id.id_contactsgroup_list);
		mContactGroupAdapter = new ContactsGroupAdapter(this, 
				chatContactBean, this);
		mListView.setAdapter(mContactGroupAdapter);
	}
	
	@Override
	public void onTopbarLeftLayoutSelected() {
		finish();
	}

	@Override
	public void onUserIconClick(int position, String userId, String remarkName) {
		// start detail activity.
		Intent intent = new Intent(this, ChatPersonDetailActivity.class);
		// Kept so the result handler knows which member list to search; request code 0 is what
		// onActivityResult checks for.
		this.position = position;
		intent.putExtra("userId", userId);
		intent.putExtra("userName", remarkName);
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			// 接收备注后的名字
			String remarkName = data.getStringExtra("remarkName");
			String userId = data.getStringExtra("userId");
			List<MemberInfoModel> memberInfo = null;
			// The section index chooses the list to search, for example 1 selects getFemales();
			// any other index leaves memberInfo null and nothing is changed.
			if (position == 0) {
				memberInfo = chatContactBean.getMales();
			} else if (position == 1) {
				memberInfo = chatContactBean.getFemales();
			}
			
			if (memberInfo != null) {
				for(MemberInfoModel memberInfoModel : memberInfo) {
					// Every member whose account equals the returned userId gets the new remark,
					// so duplicate accounts are all updated.
					if (memberInfoModel.getAccount().equals(userId)) {
						memberInfoModel.setRemarkName(remarkName);
					}
				}
			}
			
			// Runs even when no member matched, which just redraws the list unchanged.
			mContactGroupAdapter.notifyDataSetChanged();
		}
	}
	
}
