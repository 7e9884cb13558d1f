package com.util.tool;

import java.io.File;
import java.io.FileOutputStream;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

public class UiUtil {

	private static final String[] DIGITS = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

	/** Shows a short toast; from a worker thread it is posted to the main thread. */
	public static void showToast(final Context context, final String text) {
		// A toast needs a thread with a Looper; posting to the main looper covers worker threads.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Loads the URL held in the view's tag into the view, unless the tag changed meanwhile (recycled rows).
	 * round/radius: rounded corners; circle/circleRadius: cropped to a circle; placeholder/resId: shown until loaded.
	 */
	public static void async(Context context, final ImageView view, final boolean round, final int radius,
			final boolean circle, final int circleRadius, boolean placeholder, int resId) {
		// The tag is read now and compared again on delivery, so a row recycled for another URL is
		// not overwritten.
		final Object url = view.getTag();
		// The placeholder is set even when the tag holds no URL.
		if (placeholder) {
			view.setImageResource(resId);
		}
		if (!(url instanceof String)) {
			return;
		}
		ImageLoader.getInstance().asyncLoadBitmap((String) url, new ImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap bmp, String imageUrl) {
				// A failed load leaves the placeholder, or the earlier image, in place.
				if (bmp == null || !url.equals(view.getTag())) {
					return;
				}
				// When both flags are set, both shapes apply in this order; each makes a new
				// bitmap, so the cached one is left unchanged.
				if (round) {
					bmp = toRoundCorner(bmp, radius);
				}
				if (circle) {
					bmp = getCroppedRoundBitmap(bmp, circleRadius);
				}
				view.setImageBitmap(bmp);
			}
		});
	}

	public static boolean IsValueEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static void copy(String text, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	public static String paste(Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = cm.getPrimaryClip();
		if (clip == null || clip.getItemCount() == 0) {
			return "";
		}
		// coerceToText also renders URI or intent items as text; an empty clipboard gives "".
		return clip.getItemAt(0).coerceToText(context).toString();
	}

	/** The number in Chinese numerals (0 to 99; others as digits). */
	public static String numToString(int n) {
		if (n < 0 || n > 99) {
			return String.valueOf(n);
		}
		if (n < 10) {
			return DIGITS[n];
		}
		// 10 gives 十, 15 gives 十五, 20 gives 二十, 37 gives 三十七.
		return (n >= 20 ? DIGITS[n / 10] : "") + "十" + (n % 10 > 0 ? DIGITS[n % 10] : "");
	}

	/** A copy of the bitmap with its corners rounded by px. */
	public static Bitmap toRoundCorner(Bitmap bitmap, int px) {
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// CLAMP on a canvas of equal size draws each pixel once; px is in pixels.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), px, px, paint);
		return out;
	}

	/** The centre square of the bitmap, scaled to a circle of the given radius. */
	public static Bitmap getCroppedRoundBitmap(Bitmap bmp, int radius) {
		int size = Math.min(bmp.getWidth(), bmp.getHeight());
		// Example: 300x200 with radius 50 keeps columns 50-250 and scales them by 0.5 to 100x100.
		float scale = 2f * radius / size;
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		// preTranslate applies before the scale, so the centring offset is in source pixels.
		m.preTranslate(-(bmp.getWidth() - size) / 2f, -(bmp.getHeight() - size) / 2f);
		BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(m);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		Bitmap out = Bitmap.createBitmap(2 * radius, 2 * radius, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawCircle(radius, radius, radius, paint);
		return out;
	}

	/** Saves the WeChat head image in the background as CACHE_DIR_UPLOADING_IMG/MD5(url).jpg. */
	public static void downLoadWxHeadImg(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] data = ImageLoader.download(url);
				if (data == null) {
					return;
				}
				// Named by the URL's MD5, so the same URL always overwrites one file; the bytes
				// are written as received, whatever their format.
				File file = new File(AppFinal.CACHE_DIR_UPLOADING_IMG, MD5.digest(url) + ".jpg");
				file.getParentFile().mkdirs();
				try (FileOutputStream out = new FileOutputStream(file)) {
					out.write(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
