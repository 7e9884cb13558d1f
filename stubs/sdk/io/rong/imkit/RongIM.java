// Stand-in for the chat SDK, written for this app (see the class comment).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for the chat SDK's kit (in-memory chat replacement): opens the app's conversation screen through
 * rong://<package>/conversation/<private|group>?targetId=<id>&title=<title>, sends messages into RongIMClient's
 * store and calls the app's listeners where the kit would.
 */
public class RongIM {

	private static final RongIM instance = new RongIM();
	private static ConversationListBehaviorListener conversationListBehaviorListener;
	private static ConversationBehaviorListener conversationBehaviorListener;
	private static OnSendMessageListener sendMessageListener;
	private static UserInfoProvider userInfoProvider;
	private static GroupInfoProvider groupInfoProvider;

	public static RongIM getInstance() {
		return instance;
	}

	public RongIMClient getRongIMClient() {
		return RongIMClient.getInstance();
	}

	public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
		conversationListBehaviorListener = listener;
	}

	public static ConversationListBehaviorListener getConversationListBehaviorListener() {
		return conversationListBehaviorListener;
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		conversationBehaviorListener = listener;
	}

	public static ConversationBehaviorListener getConversationBehaviorListener() {
		return conversationBehaviorListener;
	}

	public static void setSendMessageListener(OnSendMessageListener listener) {
		sendMessageListener = listener;
	}

	/** The app names the users that the client does not know yet; RongIMClient asks it off the main thread. */
	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		// isCacheUserInfo is ignored here: RongIMClient keeps every non-null answer the provider
		// gives, whereas in the chat SDK this flag decides whether the kit caches user info.
		userInfoProvider = provider;
	}

	public static UserInfoProvider getUserInfoProvider() {
		return userInfoProvider;
	}

	public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
		// isCacheGroupInfo is ignored in the same way.
		groupInfoProvider = provider;
	}

	public static GroupInfoProvider getGroupInfoProvider() {
		return groupInfoProvider;
	}

	public static Intent conversationIntent(Context context, Conversation.ConversationType type, String targetId, String title) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + context.getPackageName()).buildUpon()
				.appendPath("conversation").appendPath(type.getName())
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build());
		return intent.setPackage(context.getPackageName());
	}

	/** Opens the conversation under the given title. */
	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		Intent intent = conversationIntent(context, type, targetId, title);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
	}

	public void startGroupChat(Context context, String groupId, String title) {
		startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
	}

	public void refreshUserInfoCache(UserInfo userInfo) {
		getRongIMClient().putUserInfo(userInfo);
	}

	public void refreshGroupInfoCache(Group group) {
		getRongIMClient().putGroup(group);
	}

	/**
	 * Sends a message as the signed-in user: the send listener sees it before (onSend) and after (onSent) it is stored.
	 * Before connect nobody is signed in and nothing is sent (null).
	 */
	public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
		if (getRongIMClient().getCurrentUserId().isEmpty()) {
			return null;
		}
		Message message = new Message(type, targetId, getRongIMClient().getCurrentUserId(), content);
		if (sendMessageListener != null) {
			message = sendMessageListener.onSend(message);
		}
		getRongIMClient().insertMessage(message);
		// The message is marked SENT at once and onSent gets a null error code, with no network
		// step, whereas the chat SDK sends asynchronously and reports the outcome later.
		message.setSentStatus(Message.SentStatus.SENT);
		if (sendMessageListener != null) {
			sendMessageListener.onSent(message, null);
		}
		return message;
	}

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface GroupInfoProvider {
		Group getGroupInfo(String groupId);
	}

	public interface ConversationListBehaviorListener {
		boolean onConversationClick(Context context, View view, UIConversation conversation);

		boolean onConversationLongClick(Context context, View view, UIConversation conversation);
	}

	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

		boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

		boolean onMessageClick(Context context, View view, Message message);

		boolean onMessageLinkClick(Context context, String link);

		boolean onMessageLongClick(Context context, View view, Message message);
	}

	public interface OnSendMessageListener {
		Message onSend(Message message);

		boolean onSent(Message message, SentMessageErrorCode errorCode);
	}

	public enum SentMessageErrorCode {
		NOT_IN_CHATROOM, NOT_IN_DISCUSSION, NOT_IN_GROUP, REJECTED_BY_BLACKLIST;

		public String getMessage() {
			return name();
		}
	}
}
