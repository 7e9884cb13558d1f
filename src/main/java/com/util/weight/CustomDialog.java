package com.util.weight;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A sheet dialog holding the caller's view, sized as fractions of the screen. */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * cancelOutside: a touch outside closes it; width, height: fractions of the screen; position: where it sits
	 * vertically, from 0 (top) to 1 (bottom).
	 */
	public CustomDialog create(View content, boolean cancelOutside, float width, float height, float position) {
		setContentView(content);
		setCanceledOnTouchOutside(cancelOutside);
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (dm.widthPixels * width);
		lp.height = (int) (dm.heightPixels * height);
		// With bottom gravity, y is the gap below the dialog.
		lp.gravity = Gravity.BOTTOM;
		// Example: a screen 2000 high with height 0.4 gives 800; position 0 gives y 1200 (top),
		// 0.5 gives 600, and 1 gives 0 (bottom).
		lp.y = (int) ((dm.heightPixels - lp.height) * (1 - position));
		window.setAttributes(lp);
		return this;
	}
}
