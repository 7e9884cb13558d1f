// Stand-in for the chat SDK, written for this app (see the class comment).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the chat SDK's text message (in-memory chat replacement).
 */
public class TextMessage extends MessageContent {

	private final String content;

	public TextMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	/** No message of this replacement carries extra data. */
	public String getExtra() {
		return null;
	}

	@Override
	public String getDigest() {
		return content;
	}
}
