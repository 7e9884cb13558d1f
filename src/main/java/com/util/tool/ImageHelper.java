package com.util.tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;

public class ImageHelper {

	/** Saves the bitmap as a JPEG file at path; a null bitmap writes nothing. */
	public static void write(Bitmap bmp, String path) {
		if (bmp == null) {
			return;
		}
		File file = new File(path);
		// Creates any missing parent directories; an existing file at path is overwritten.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// JPEG quality 90 of 100. An IOException is only printed, so the caller cannot tell it
			// failed.
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
