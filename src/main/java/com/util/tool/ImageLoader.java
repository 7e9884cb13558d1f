/*
 * Fetches images over HTTP on a new thread for each cache miss, decodes them, optionally
 * subsampled, and keeps decoded bitmaps in one shared in-memory LRU cache keyed by URL and minimum
 * size. A cache hit calls back at once on the caller's own thread. A miss calls back later through
 * a main-looper handler. download is also called on its own elsewhere to fetch raw bytes.
 */
package com.util.tool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

/** Downloads images off the UI thread and hands them to the callback on the UI thread (null on failure). */
public class ImageLoader {

	public static interface ImageCallback {
		void imageLoaded(Bitmap bmp, String url);
	}

	private static ImageLoader instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The 8 MiB budget is counted in bitmap bytes through sizeOf; for example, a 1000x1000
	 * ARGB_8888 bitmap counts 4,000,000 bytes, so about two of them fit.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/**
	 * Synchronized so that concurrent first calls cannot create two loaders, each with its own
	 * cache.
	 */
	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void asyncLoadBitmap(String url, ImageCallback callback) {
		asyncLoadBitmap(url, 0, callback);
	}

	/** minSize: the image is decoded subsampled as long as both sides keep at least minSize pixels (0: full size). */
	public void asyncLoadBitmap(final String url, final int minSize, final ImageCallback callback) {
		// The key includes minSize because the same URL decoded at another size is a different
		// bitmap; "u#0" and "u#300" are cached apart.
		final String key = url + "#" + minSize;
		Bitmap cached = cache.get(key);
		// A recycled bitmap can no longer be drawn, so it counts as a miss and the image is
		// fetched again.
		if (cached != null && !cached.isRecycled()) {
			callback.imageLoaded(cached, url);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Failed loads are not cached, so a later request for the same key tries the
				// network again.
				final Bitmap bmp = load(url, minSize);
				if (bmp != null) {
					cache.put(key, bmp);
				}
				// Posted even when bmp is null, so the callback always runs on the main thread,
				// either with the image or with null.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(bmp, url);
					}
				});
			}
		}).start();
	}

	/**
	 * Returns the whole response body, or null after any exception, such as a timeout (15 s to
	 * connect, 30 s between reads) or an HTTP error status.
	 */
	static byte[] download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				return out.toByteArray();
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Bitmap load(String url, int minSize) {
		// A null URL yields null without opening a connection.
		byte[] data = url == null ? null : download(url);
		if (data == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		if (minSize > 0) {
			// The first pass reads only outWidth and outHeight and allocates no pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			int sample = 1;
			// Doubles the sample while both halved sides still reach minSize. For a 1600x1200
			// image and minSize 300: 800/600 gives 2, 400/300 gives 4, then 200 fails, so the
			// image decodes at about 400x300.
			while (opts.outWidth / (sample * 2) >= minSize && opts.outHeight / (sample * 2) >= minSize) {
				sample *= 2;
			}
			// A fresh Options object clears inJustDecodeBounds, so the second decode produces real
			// pixels.
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}
}
