/*
 * Builds a rounded red label that starts hidden. On construction it moves the target into a new
 * FrameLayout placed where the target was, with the target's index and layout params. The target
 * fills the frame and the badge is layered above it at a gravity. show and hide only toggle
 * visibility; the count is set through the usual TextView text methods.
 */
package com.util.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A small red counter laid over a target view (the target is moved into a FrameLayout with it). */
public class BadgeView extends TextView {

	/** Positions 1-6: top left, top right, bottom left, bottom right, centre, centre right. */
	private static final int[] GRAVITY = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER,
			Gravity.CENTER_VERTICAL | Gravity.RIGHT };

	public BadgeView(Context context, View target) {
		super(context);
		// Sizes are in dp scaled by density; at density 2, the minimum width is 36 px and the
		// corner radius is 20 px.
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.RED);
		bg.setCornerRadius(10 * density);
		setBackground(bg);
		setTextColor(Color.WHITE);
		setTextSize(11);
		setGravity(Gravity.CENTER);
		setMinWidth((int) (18 * density));
		setPadding((int) (5 * density), 0, (int) (5 * density), 0);
		setVisibility(GONE);
		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout frame = new FrameLayout(context);
		// With no parent, the frame is built but not attached anywhere.
		if (parent != null) {
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			// Reusing the target's index and params keeps the frame in the target's place in the
			// layout.
			parent.addView(frame, index, lp);
		}
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Starts at GRAVITY[5], which is position 6, centre right.
		frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITY[5]));
	}

	/**
	 * Maps position 1 to 6 onto GRAVITY[position - 1]; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setBadgePosition(int position) {
		((FrameLayout.LayoutParams) getLayoutParams()).gravity = GRAVITY[position - 1];
		requestLayout();
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
