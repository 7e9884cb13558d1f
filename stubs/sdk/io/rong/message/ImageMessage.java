// Stand-in for the chat SDK, written for this app (see the class comment).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the chat SDK's image message (in-memory chat replacement): with no server, the remote copy and
 * the thumbnail are the local file.
 */
public class ImageMessage extends MessageContent {

	private final Uri localUri;

	public ImageMessage(Uri localUri) {
		this.localUri = localUri;
	}

	public Uri getLocalUri() {
		return localUri;
	}

	public Uri getRemoteUri() {
		return localUri;
	}

	public Uri getThumUri() {
		return localUri;
	}

	@Override
	public String getDigest() {
		return "[图片]";
	}
}
