/*
 * Holds the share details given at construction. doShare builds a plain-text send intent whose
 * subject is the title and whose text puts the content, the link and, when present, the image URL
 * on separate lines, then opens the system chooser.
 */
package com.util.tool;

import android.app.Activity;
import android.content.Intent;

/** Shares a link with its title and description through the system's share chooser. */
public class ShareUtil {

	private final Activity activity;
	private final String imageUrl, title, content, url;

	public ShareUtil(Activity activity, String imageUrl, String title, String content, String url) {
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.title = title;
		this.content = content;
		this.url = url;
	}

	public void doShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// A null content becomes empty, so for content "Hi" and url "u" the text is "Hi\nu", and
		// for null content it is "\nu".
		StringBuilder text = new StringBuilder(content == null ? "" : content).append('\n').append(url);
		if (imageUrl != null && imageUrl.length() > 0) {
			text.append('\n').append(imageUrl);
		}
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
