// Stand-in for the chat SDK, written for this app (see the class comment).
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/**
 * Stand-in for the chat SDK's conversation list row (in-memory chat replacement).
 */
public class UIConversation {

	private final Conversation conversation;

	public UIConversation(Conversation conversation) {
		this.conversation = conversation;
	}

	public Conversation getConversation() {
		return conversation;
	}
}
