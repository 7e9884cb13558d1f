// Stand-in for the chat SDK, written for this app (see the class comment).
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Stand-in for the chat SDK's user info (in-memory chat replacement); portraits are not shown.
 */
public class UserInfo {

	private final String userId;
	private final String name;

	/**
	 * The portrait is dropped; the SDK keeps it.
	 */
	public UserInfo(String userId, String name, Uri portraitUri) {
		this.userId = userId;
		this.name = name;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}
}
