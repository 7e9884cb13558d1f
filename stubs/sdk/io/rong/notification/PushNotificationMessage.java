package io.rong.notification;

/**
 * Stand-in for the chat SDK's push notice of an incoming message (in-memory chat replacement).
 */
public class PushNotificationMessage {

	private final String pushContent;

	public PushNotificationMessage(String pushContent) {
		this.pushContent = pushContent;
	}

	public String getPushContent() {
		return pushContent;
	}
}
