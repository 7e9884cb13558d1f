// Stand-in for the chat SDK, written for this app (see the class comment).
package io.rong.message;

import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the chat SDK's voice message (in-memory chat replacement): a local audio file and its length in
 * seconds.
 */
public class VoiceMessage extends MessageContent {

	private final Uri uri;
	private final int duration;

	public VoiceMessage(Uri uri, int duration) {
		this.uri = uri;
		this.duration = duration;
	}

	public Uri getUri() {
		return uri;
	}

	public int getDuration() {
		return duration;
	}

	public String getBase64() {
		try {
			return Base64.encodeToString(Files.readAllBytes(new File(uri.getPath()).toPath()), Base64.NO_WRAP);
		} catch (IOException e) {
			return "";
		}
	}

	@Override
	public String getDigest() {
		return "[语音]";
	}
}
