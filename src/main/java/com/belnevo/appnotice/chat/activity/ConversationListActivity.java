/*
 * Shows one list of conversations chosen by the "conversationType" preference. "private" shows
 * contacts, "stranger" shows strangers and "group" shows RongIM's ConversationListFragment; any
 * other value shows no list and no title. The fragment is added in onCreate and replaced with a
 * new instance on every onResume and after each deletion, so the list is rebuilt rather than
 * updated in place. A long press in the contacts or stranger fragment calls back here to open a
 * confirmation dialog, which clears the messages and removes the conversation through
 * RongIMClient.
 */
package com.belnevo.appnotice.chat.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.fragment.ChattingContactsFragment;
import com.belnevo.appnotice.chat.fragment.ChattingStrangerFragment;
import com.util.weight.CustomTopBarNew;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListActivity extends BaseActivity implements ChattingStrangerFragment.OnStrangerItemLongClickListener, 
											ChattingContactsFragment.OnContactsItemLongClickListener, CustomTopBarNew.OnTopbarNewLeftLayoutListener {

	private String conversationType;
	private static final String TAG = "conversationList";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat_conversationlist);

		// Both callbacks of this listener return false without doing anything else.
		RongIM.setConversationListBehaviorListener(new ChatConversationListBehaviorListener());
		CustomTopBarNew topbar = (CustomTopBarNew) findViewById(R.id.id_conversationlist_topbar);
		topbar.setonTopbarNewLeftLayoutListener(this);
        // Defaults to an empty string when the preference is unset, which matches none of the
        // branches below.
        conversationType = CustomApplication.app.preferencesUtil.getValue("conversationType", "");
        
        if ("private".equals(conversationType)) {
        	topbar.setTopbarTitle("联系人消息");
        	enterPrivateFragment();
        } else if ("stranger".equals(conversationType)){
        	topbar.setTopbarTitle("陌生人消息");
        	enterStrangerFragment();
        } else if ("group".equals(conversationType)){
        	topbar.setTopbarTitle("群组消息");
        	enterGroupFragment();
        }
	}

	private void enterPrivateFragment(){
		ChattingContactsFragment contactsFragment = new ChattingContactsFragment();
		contactsFragment.setOnContactsItemLongClickListener(this);
	    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	    ft.add(R.id.conversationlist, contactsFragment);
	    ft.commit();
	}
	
	private void enterStrangerFragment(){
		ChattingStrangerFragment strangerFragment = new ChattingStrangerFragment();
		strangerFragment.setOnStrangerItemLongClickListener(this);
	    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	    ft.add(R.id.conversationlist, strangerFragment);
	    ft.commit();
	}
	private void enterGroupFragment(){
		ConversationListFragment fragment = new ConversationListFragment();
	    // The URI uses the GROUP type name as a query key with the value "false", under the
	    // conversationlist path.
	    Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
	            .appendPath("conversationlist")
	            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false").build();
	    fragment.setUri(uri);
	    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	    ft.add(R.id.conversationlist, fragment);
	    ft.commit();
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the fragment added there is replaced at once
		// by a fresh one.
		refreshFragment();
	}
	
	private void refreshFragment() {
		 if ("private".equals(conversationType)) {
	        	ChattingContactsFragment contactsFragment = new ChattingContactsFragment();
	        	contactsFragment.setOnContactsItemLongClickListener(this);
	    	    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	    	    // replace removes whatever fragment the container holds before adding the new one;
	    	    // add would stack a second list on top.
	    	    ft.replace(R.id.conversationlist, contactsFragment);
	    	    ft.commit();
	        } else if ("stranger".equals(conversationType)){
	        	ChattingStrangerFragment strangerFragment = new ChattingStrangerFragment();
	        	strangerFragment.setOnStrangerItemLongClickListener(this);
	        	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	    	    ft.replace(R.id.conversationlist, strangerFragment);
	    	    ft.commit();
	        } else if ("group".equals(conversationType)){
	        	ConversationListFragment fragment = new ConversationListFragment();
	    	    Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
	    	            .appendPath("conversationlist")
	    	            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false").build();
	    	    fragment.setUri(uri);
	    	    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	    	    ft.replace(R.id.conversationlist, fragment);
	    	    ft.commit();
	        }
	}
	
	/**
	 * 会话列表的监听器
	 *
	 */
	private class ChatConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {

		@Override
		public boolean onConversationClick(Context context, View view, UIConversation conversation) {
		// Returns false and does nothing else with the click.
		return false;
		}

		@Override
		public boolean onConversationLongClick(Context context, View view, UIConversation conversation) {
			return false;
		}
	}

	@Override
	public void onTopbarLeftLayoutSelected() {
		finish();
	}

	
	@Override
	public void onStrangerItemLongClick(String targetId, String userName) {
		// Stranger and contact deletions both pass the PRIVATE type.
		showDelDialog(targetId, userName, Conversation.ConversationType.PRIVATE);
	}

	@Override
	public void onContactsItemLongClick(String targetId, String userName) {
		showDelDialog(targetId, userName, Conversation.ConversationType.PRIVATE);
	}
	
	/**
	 * targetId and type are final because the OK button's listener reads them after this method
	 * returns.
	 */
	private void showDelDialog(final String targetId, String userName, final  Conversation.ConversationType type) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_delete_conv, null);
		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		Button ok = (Button) view.findViewById(R.id.commit_btn);
		Button cancel = (Button) view.findViewById(R.id.cancel_btn);
		// The dialog_title_del string is used as a format pattern with userName filled in.
		title.setText(String.format(getString(R.string.dialog_title_del),userName));
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//删除
				RongIMClient.getInstance().clearMessages(type, targetId, null);
				// Messages are cleared before the conversation is removed. The null callbacks mean
				// neither result is observed.
				RongIMClient.getInstance().removeConversation(type, targetId, null);
				if (type.equals(Conversation.ConversationType.GROUP)) {
					// delete group.
					Intent delGroupIntent = new Intent();
					delGroupIntent.setAction("com.belnevo.appnotice.chat.service.deleteGroup");
					// setPackage keeps the service intent inside this app; Android 5.0 and later
					// reject startService with an implicit intent.
					delGroupIntent.setPackage(getApplicationInfo().packageName);
					startService(delGroupIntent);
				} 
				// Rebuilds the list so the deleted conversation disappears.
				refreshFragment();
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
		// AlertDialog creates its own layout when it is first shown, so the custom view is set
		// after show() to replace it.
		dialog.setContentView(view);
	}
}
