/*
 * Hosts a RongIM ConversationFragment for one chat described by the data URI of the launch Intent.
 * The "title" query parameter sets the top bar title and "targetId" picks the peer or group. The
 * last path segment, upper-cased, names the Conversation.ConversationType. For group and private
 * chats the right top-bar button opens group info or the person detail screen, and a remark name
 * returned by the detail screen replaces the title.
 */
package com.belnevo.appnotice.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.util.weight.CustomTopBarNew;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationActivity extends BaseActivity implements CustomTopBarNew.OnTopbarNewLeftLayoutListener, CustomTopBarNew.OnTopbarNewRightButtonListener{

	private String mTargetId;
	private String mTargetIds;
	private String mTitleName;
	private Conversation.ConversationType mConversationType;
	private CustomTopBarNew topbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat_conversation);
		
		Intent intent = getIntent();
		// The launch Intent must carry a data URI; it is read here and again in getIntentData.
		mTitleName = intent.getData().getQueryParameter("title");
		topbar = (CustomTopBarNew) findViewById(R.id.id_conversation_topbar);
		topbar.setonTopbarNewLeftLayoutListener(this);
		topbar.setTopbarTitle(mTitleName);
		getIntentData(intent);
	}
	
	private void getIntentData(Intent intent) {
		mTargetId = intent.getData().getQueryParameter("targetId");
		mTargetIds = intent.getData().getQueryParameter("targetIds");
		// For example, a last segment "group" becomes GROUP. valueOf throws
		// IllegalArgumentException for any name that is not a constant of the enum.
		mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
		enterFragment(mConversationType, mTargetId);
	}
	
	private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
	    ConversationFragment fragment = new ConversationFragment();

	    Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
	            .appendPath("conversation")
	            .appendPath(mConversationType.getName().toLowerCase())
	            .appendQueryParameter("targetId", mTargetId).build();
	    // Only group and private chats get a right button and its listener; other types show none.
	    if ("group".equals(mConversationType.getName().toLowerCase())) {
	    	topbar.setRightButton(R.drawable.ic_chat_groupinfo);
	    	topbar.setOnTopbarNewRightButtonListener(this);
	    } else if ("private".equals(mConversationType.getName().toLowerCase())){
	    	topbar.setRightButton(R.drawable.ic_chat_private);
	    	topbar.setOnTopbarNewRightButtonListener(this);
	    }

	    fragment.setUri(uri);

	    // The fragment is added only while the container is empty, so a fragment the manager has
	    // already restored is not stacked with a second copy.
	    if (getSupportFragmentManager().findFragmentById(R.id.conversation) == null) {
	        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	        ft.add(R.id.conversation, fragment);

	        ft.commit();
	    }
	
	}

	@Override
	public void onTopbarLeftLayoutSelected() {
		finish();
	}

	@Override
	public void onTopbarRightButtonSelected() {
		if ("group".equals(mConversationType.getName().toLowerCase())) {
			Intent intent = new Intent(ConversationActivity.this, ChatGroupInfoActivity.class);
			intent.putExtra("groupId", mTargetId);
			intent.putExtra("groupName", mTitleName);
			startActivity(intent);
		} else if ("private".equals(mConversationType.getName().toLowerCase())){
			Intent intent = new Intent(this, ChatPersonDetailActivity.class);
			intent.putExtra("hideBottom", false);
			intent.putExtra("userId", mTargetId);
			intent.putExtra("userName", mTitleName);
			// Request code 0 ties this launch to onActivityResult, which takes the returned remark
			// name as the new title.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			// 接收备注后的名字
			String remarkName = data.getStringExtra("remarkName");
			topbar.setTopbarTitle(remarkName);
		}
	}
}
