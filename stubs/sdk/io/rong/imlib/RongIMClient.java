// Stand-in for the chat SDK, written for this app (see the class comment).
package io.rong.imlib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Supplier;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.notification.PushNotificationMessage;

/**
 * Stand-in for the chat SDK's client (in-memory chat replacement, no server): keeps the conversations and
 * messages of the signed-in user, and the user and group names, in the app's process.
 */
public class RongIMClient {

	private static final RongIMClient instance = new RongIMClient();
	private static OnReceivePushMessageListener receivePushMessageListener;
	private static ConnectionStatusListener connectionStatusListener;

	private final Map<String, Conversation> conversations = new HashMap<>();
	private final Map<String, List<Message>> messages = new HashMap<>();
	private final Map<String, UserInfo> users = new HashMap<>();
	private final Map<String, Group> groups = new HashMap<>();
	private final Set<String> asked = new HashSet<>();
	private final List<Runnable> infoListeners = new ArrayList<>();
	private final Executor lookups = Executors.newSingleThreadExecutor();
	private String currentUserId = "";
	private int lastMessageId;

	public static RongIMClient getInstance() {
		return instance;
	}

	public static void setOnReceivePushMessageListener(OnReceivePushMessageListener listener) {
		receivePushMessageListener = listener;
	}

	public static void setConnectionStatusListener(ConnectionStatusListener listener) {
		connectionStatusListener = listener;
	}

	/** Signs the user in: own messages are sent as userId (the member's account) and the lists are theirs. */
	public void connect(String userId) {
		currentUserId = userId;
		if (connectionStatusListener != null) {
			connectionStatusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
		}
	}

	/** For tests: forgets the user, conversations, messages, names and info providers, as a new process has none. */
	public synchronized void reset() {
		RongIM.setUserInfoProvider(null, true);
		RongIM.setGroupInfoProvider(null, true);
		conversations.clear();
		messages.clear();
		users.clear();
		groups.clear();
		asked.clear();
		currentUserId = "";
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	private String key(Conversation.ConversationType type, String targetId) {
		return currentUserId + "/" + type + "/" + targetId;
	}

	/** The user's conversations of the given types, newest first. */
	public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
		List<Conversation> list = new ArrayList<>();
		for (Map.Entry<String, Conversation> e : conversations.entrySet()) {
			if (e.getKey().startsWith(currentUserId + "/") && Arrays.asList(types).contains(e.getValue().getConversationType())) {
				list.add(e.getValue());
			}
		}
		list.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
		return list;
	}

	public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
		List<Message> list = messages.get(key(type, targetId));
		return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
	}

	/** Stores a message as the latest of its conversation. */
	public synchronized Message insertMessage(Message message) {
		String k = key(message.getConversationType(), message.getTargetId());
		message.setMessageId(++lastMessageId);
		if (!messages.containsKey(k)) {
			messages.put(k, new ArrayList<Message>());
		}
		messages.get(k).add(message);
		conversations.put(k, new Conversation(message.getConversationType(), message.getTargetId(), message));
		return message;
	}

	/**
	 * A message from another member arrives (no server delivers any, so tests call this): it is stored and,
	 * unless the app's push listener says it handled it, shown as a notification that opens the conversation.
	 */
	public void receiveMessage(Context context, Message message) {
		insertMessage(message);
		String text = message.getContent().getDigest();
		if (receivePushMessageListener == null || !receivePushMessageListener.onReceivePushMessage(new PushNotificationMessage(text))) {
			String title = message.getConversationType() == Conversation.ConversationType.GROUP
					? getGroup(message.getTargetId()).getName() : getUserInfo(message.getTargetId()).getName();
			PendingIntent open = PendingIntent.getActivity(context, message.getMessageId(), RongIM.conversationIntent(context,
					message.getConversationType(), message.getTargetId(), title), PendingIntent.FLAG_IMMUTABLE);
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(message.getMessageId(),
					new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title)
							.setContentText(text).setContentIntent(open).setAutoCancel(true).build());
		}
	}

	public synchronized void clearMessages(Conversation.ConversationType type, String targetId, OperationCallback callback) {
		messages.remove(key(type, targetId));
		if (conversations.containsKey(key(type, targetId))) {
			conversations.put(key(type, targetId), new Conversation(type, targetId, null));
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public synchronized void removeConversation(Conversation.ConversationType type, String targetId, OperationCallback callback) {
		conversations.remove(key(type, targetId));
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** Records the group and its name; the callback runs on the main thread. */
	public void joinGroup(String groupId, String groupName, OperationCallback callback) {
		putGroup(new Group(groupId, groupName, null));
		new Handler(Looper.getMainLooper()).post(callback::onSuccess);
	}

	public synchronized void putUserInfo(UserInfo userInfo) {
		users.put(userInfo.getUserId(), userInfo);
	}

	/** The cached user; an unknown one is named by its id while the app's user-info provider is asked for it. */
	public synchronized UserInfo getUserInfo(String userId) {
		RongIM.UserInfoProvider provider = RongIM.getUserInfoProvider();
		if (!users.containsKey(userId) && provider != null) {
			ask("user/" + userId, () -> provider.getUserInfo(userId), this::putUserInfo);
		}
		return users.containsKey(userId) ? users.get(userId) : new UserInfo(userId, userId, null);
	}

	public synchronized void putGroup(Group group) {
		groups.put(group.getId(), group);
	}

	/** The cached group; an unknown one is named by its id while the app's group-info provider is asked for it. */
	public synchronized Group getGroup(String groupId) {
		RongIM.GroupInfoProvider provider = RongIM.getGroupInfoProvider();
		if (!groups.containsKey(groupId) && provider != null) {
			ask("group/" + groupId, () -> provider.getGroupInfo(groupId), this::putGroup);
		}
		return groups.containsKey(groupId) ? groups.get(groupId) : new Group(groupId, groupId, null);
	}

	/**
	 * Asks a provider once, on a worker thread (its lookups may call the app's server), keeps a non-null answer
	 * and lets the shown lists and conversations redraw on the main thread.
	 */
	private <T> void ask(String key, Supplier<T> lookup, Consumer<T> keep) {
		if (asked.add(key)) {
			lookups.execute(() -> {
				T answer = lookup.get();
				if (answer != null) {
					keep.accept(answer);
					new Handler(Looper.getMainLooper()).post(() -> new ArrayList<>(infoListeners).forEach(Runnable::run));
				}
			});
		}
	}

	/** A shown list or conversation redraws through the listener when a provider has named a user or group. */
	public void addInfoListener(Runnable listener) {
		infoListeners.add(listener);
	}

	public void removeInfoListener(Runnable listener) {
		infoListeners.remove(listener);
	}

	public interface OperationCallback {
		void onSuccess();

		void onError(ErrorCode errorCode);
	}

	public enum ErrorCode {
		/**
		 * The only error code; the callbacks in this stub only ever get onSuccess, never onError.
		 */
		UNKNOWN;

		public String getMessage() {
			return name();
		}
	}

	public interface ConnectionStatusListener {
		void onChanged(ConnectionStatus status);

		enum ConnectionStatus {
			CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
		}
	}

	public interface OnReceivePushMessageListener {
		boolean onReceivePushMessage(PushNotificationMessage message);
	}
}
