// Stand-in for the chat SDK, written for this app (see the class comment).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for the chat SDK's conversation list (in-memory chat replacement), built in code: the stored
 * conversations of the types its URI names as query parameters (rong://<package>/conversationlist?group=false),
 * newest first, each with its name, latest message and time; a tap opens the conversation.
 */
public class ConversationListFragment extends Fragment {

	private final List<Conversation.ConversationType> types = new ArrayList<>();
	private LinearLayout conversationList;
	private final Runnable redraw = this::showConversations;

	public void setUri(Uri uri) {
		// Every conversation type named in the query is listed whatever its value, so group=false
		// still lists groups; in the chat SDK the value instead says whether that type's
		// conversations are folded into one row.
		for (String name : uri.getQueryParameterNames()) {
			types.add(Conversation.ConversationType.valueOf(name.toUpperCase(Locale.ROOT)));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		conversationList = new LinearLayout(getActivity());
		conversationList.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(getActivity());
		scroll.addView(conversationList);
		return scroll;
	}

	@Override
	public void onResume() {
		super.onResume();
		RongIMClient.getInstance().addInfoListener(redraw);
		showConversations();
	}

	@Override
	public void onPause() {
		super.onPause();
		RongIMClient.getInstance().removeInfoListener(redraw);
	}

	private void showConversations() {
		conversationList.removeAllViews();
		final RongIMClient client = RongIMClient.getInstance();
		final RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
		for (final Conversation conversation : client.getConversationList(types.toArray(new Conversation.ConversationType[0]))) {
			final String title = conversation.getConversationType() == Conversation.ConversationType.GROUP
					? client.getGroup(conversation.getTargetId()).getName() : client.getUserInfo(conversation.getTargetId()).getName();
			TextView row = new TextView(getActivity());
			row.setPadding(16, 16, 16, 16);
			row.setText(title + "\n" + (conversation.getLatestMessage() == null ? "" : conversation.getLatestMessage().getDigest())
					+ "  " + DateFormat.format("MM-dd HH:mm", conversation.getSentTime()));
			row.setOnClickListener(v -> {
				if (listener == null || !listener.onConversationClick(getActivity(), v, new UIConversation(conversation))) {
					RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(), conversation.getTargetId(), title);
				}
			});
			row.setOnLongClickListener(v -> listener != null && listener.onConversationLongClick(getActivity(), v, new UIConversation(conversation)));
			conversationList.addView(row);
		}
		if (conversationList.getChildCount() == 0) {
			TextView empty = new TextView(getActivity());
			empty.setText("暂无会话");
			conversationList.addView(empty);
		}
	}
}
