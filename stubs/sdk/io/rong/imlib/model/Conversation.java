// Stand-in for the chat SDK, written for this app (see the class comment).
package io.rong.imlib.model;

import java.util.Locale;

/**
 * Stand-in for the chat SDK's conversation (in-memory chat replacement): a target and its latest message
 * (null once its messages are cleared).
 */
public class Conversation {

	private final ConversationType conversationType;
	private final String targetId;
	private final Message latest;

	public Conversation(ConversationType conversationType, String targetId, Message latest) {
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.latest = latest;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getSenderUserId() {
		return latest == null ? null : latest.getSenderUserId();
	}

	public MessageContent getLatestMessage() {
		return latest == null ? null : latest.getContent();
	}

	public long getSentTime() {
		return latest == null ? 0 : latest.getSentTime();
	}

	/** No server lies between sender and receiver, so a message is received when it is sent. */
	public long getReceivedTime() {
		return getSentTime();
	}

	public enum ConversationType {
		/**
		 * Only two types; the SDK also has chat room, system and others.
		 */
		PRIVATE, GROUP;

		public String getName() {
			return name().toLowerCase(Locale.ROOT);
		}
	}
}
