package io.rong.imlib.model;

/**
 * Stand-in for the chat SDK's message content base (in-memory chat replacement).
 */
public abstract class MessageContent {

	/** The one-line text a list or notification shows for this content. */
	public abstract String getDigest();
}
