/*
 * Static helpers and fixed paths for chat media. It provides external-storage directories for
 * images and audio, a shared capturePath, a subsampling bitmap decoder, a lookup from a content
 * URI to a file path, and a JPEG writer. Apart from capturePath, the helpers keep no state.
 */
package com.belnevo.appnotice.chat;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 聊天图片、语音文件的路径和图片处理
 */
public class FileConstant {
	/** PicUtilActivity的请求类型：18选择图片，19拍照，21查看图片 */
	public static final String REQUEST_TYPE = "requestType";
	/**
	 * Evaluated once, when the class loads, from the external storage root.
	 */
	public static final String SAVED_IMAGE_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/appnotice/chat/image/";
	public static final String SAVED_AUDIO_DIR_PATH_SEND = Environment.getExternalStorageDirectory().getPath() + "/appnotice/chat/audio/";
	/** 当前选中或拍摄的图片路径 */
	public static String capturePath;

	/**
	 * 按请求的宽高缩小采样解码图片
	 */
	public static Bitmap decodeBitmapFromFile(File file, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the image dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int inSampleSize = 1;
		// Doubles the sample size while the halved size still meets both requested sides. For
		// example, 4000x3000 with a 1000x1000 request stops at 2, because 3000/4 = 750 falls below
		// 1000.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	public static String getFilePathFromUri(Context context, Uri uri) {
		// file URIs map straight to their path; any other URI is resolved through the MediaStore
		// DATA column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		// Null when the query returns no cursor or no rows.
		return path;
	}

	public static void saveImage(Bitmap bitmap, String path) {
		try {
			File file = new File(path);
			// Creates any missing parent directories before opening the file.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// Writes JPEG at quality 100; any exception is only printed, so callers cannot tell
			// that the save failed.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
