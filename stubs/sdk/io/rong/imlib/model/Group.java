// Stand-in for the chat SDK, written for this app (see the class comment).
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Stand-in for the chat SDK's group info (in-memory chat replacement); portraits are not shown.
 */
public class Group {

	private final String id;
	private final String name;

	/**
	 * The portrait is dropped; the SDK keeps it.
	 */
	public Group(String id, String name, Uri portraitUri) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
