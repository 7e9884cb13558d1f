// Stand-in for the chat SDK, written for this app (see the class comment).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;
import java.util.regex.Matcher;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Stand-in for the chat SDK's conversation screen (in-memory chat replacement), built in code: the stored
 * messages of the conversation its URI names (rong://<package>/conversation/<private|group>?targetId=<id>),
 * each as "sender: text", and an input that sends a text message.
 */
public class ConversationFragment extends Fragment {

	private Conversation.ConversationType type;
	private String targetId;
	private LinearLayout messageList;
	private final Runnable redraw = this::showMessages;

	public void setUri(Uri uri) {
		type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
		targetId = uri.getQueryParameter("targetId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		messageList = new LinearLayout(getActivity());
		messageList.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(getActivity());
		scroll.addView(messageList);
		final EditText input = new EditText(getActivity());
		input.setHint("输入消息");
		Button send = new Button(getActivity());
		send.setText("发送");
		send.setOnClickListener(v -> {
			if (input.getText().length() > 0) {
				RongIM.getInstance().sendMessage(type, targetId, new TextMessage(input.getText().toString()));
				input.setText("");
				showMessages();
			}
		});
		LinearLayout inputBar = new LinearLayout(getActivity());
		inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		inputBar.addView(send);
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(inputBar);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		RongIMClient.getInstance().addInfoListener(redraw);
		showMessages();
	}

	@Override
	public void onPause() {
		super.onPause();
		RongIMClient.getInstance().removeInfoListener(redraw);
	}

	private void showMessages() {
		messageList.removeAllViews();
		final RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
		for (final Message message : RongIMClient.getInstance().getHistoryMessages(type, targetId)) {
			final UserInfo sender = RongIMClient.getInstance().getUserInfo(message.getSenderUserId());
			TextView name = new TextView(getActivity());
			name.setText(sender.getName() + "：");
			name.setOnClickListener(v -> {
				if (listener != null) {
					listener.onUserPortraitClick(getActivity(), type, sender);
				}
			});
			name.setOnLongClickListener(v -> listener != null && listener.onUserPortraitLongClick(getActivity(), type, sender));
			TextView content = new TextView(getActivity());
			// Each message shows only its digest as plain text after the sender's name, whereas
			// the chat SDK's screen draws each message through the template for its content type.
			content.setText(message.getContent().getDigest());
			content.setOnClickListener(v -> {
				Matcher link = Patterns.WEB_URL.matcher(content.getText());
				if (listener != null && !listener.onMessageClick(getActivity(), v, message) && link.find()) {
					listener.onMessageLinkClick(getActivity(), link.group());
				}
			});
			content.setOnLongClickListener(v -> listener != null && listener.onMessageLongClick(getActivity(), v, message));
			LinearLayout row = new LinearLayout(getActivity());
			row.setPadding(16, 8, 16, 8);
			row.addView(name);
			row.addView(content);
			messageList.addView(row);
		}
	}
}
