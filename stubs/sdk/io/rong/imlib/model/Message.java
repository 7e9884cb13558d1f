package io.rong.imlib.model;

/**
 * Stand-in for the chat SDK's message (in-memory chat replacement).
 */
public class Message {

	private final Conversation.ConversationType conversationType;
	private final String targetId;
	private final String senderUserId;
	private final MessageContent content;
	/**
	 * The sent time comes from the local clock when the object is built and has no setter, whereas
	 * the SDK's message has its sent time set by the SDK.
	 */
	private final long sentTime = System.currentTimeMillis();
	private SentStatus sentStatus = SentStatus.SENDING;
	private int messageId;

	public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId, MessageContent content) {
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.senderUserId = senderUserId;
		this.content = content;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public MessageContent getContent() {
		return content;
	}

	public long getSentTime() {
		return sentTime;
	}

	public SentStatus getSentStatus() {
		return sentStatus;
	}

	public void setSentStatus(SentStatus sentStatus) {
		this.sentStatus = sentStatus;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public enum SentStatus {
		SENDING, SENT, FAILED
	}
}
