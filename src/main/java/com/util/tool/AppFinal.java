package com.util.tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

public class AppFinal {

	/**
	 * Built once from the shared external storage path.
	 */
	private static final String CACHE_ROOT = Environment.getExternalStorageDirectory().getPath() + "/appnotice";
	/** Raw camera output (nc_<millis>.jpg). */
	public static final String CACHE_DIR_IMAGE = CACHE_ROOT + "/image";
	/** Staging directory of the files to upload; uploads name them by bare file name. */
	public static final String CACHE_DIR_UPLOADING_IMG = CACHE_ROOT + "/uploading";
	public static final String IMAGE_UNSPECIFIED = "image/*";

	static {
		// Created when the class is first loaded; existing directories are left as they are.
		new File(CACHE_DIR_IMAGE).mkdirs();
		new File(CACHE_DIR_UPLOADING_IMG).mkdirs();
	}

	/**
	 * The file path behind a picked image's URI; a content without a file is copied into CACHE_DIR_IMAGE,
	 * and a failed copy is removed.
	 */
	public static String getPath(Context context, Uri uri) {
		// A file URI already holds the path.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cursor != null) {
			try {
				// Providers without a DATA value fall through to the copy.
				if (cursor.moveToFirst() && cursor.getString(0) != null) {
					return cursor.getString(0);
				}
			} finally {
				cursor.close();
			}
		}
		File file = new File(CACHE_DIR_IMAGE, "pick_" + System.currentTimeMillis() + ".jpg");
		// try-with-resources closes both streams even when the copy fails.
		try (InputStream in = context.getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			// Copies until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}
		return file.getPath();
	}
}
