/*
 * Inflates its layout into itself and forwards clicks: the left area goes to one listener, and the
 * right image button and right text both go to a second. Each click reads the current listener, so
 * listeners can be set or replaced at any time, and a click does nothing while none is set. The
 * remaining methods change only text, colours, images, backgrounds and visibility.
 */
package com.util.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.R;

/** The chat screens' title bar: a back area on the left, a title, and a right button or text. */
public class CustomTopBarNew extends LinearLayout {

	public interface OnTopbarNewLeftLayoutListener {
		void onTopbarLeftLayoutSelected();
	}

	public interface OnTopbarNewRightButtonListener {
		void onTopbarRightButtonSelected();
	}

	/**
	 * Public, so callers can reach the right image button directly.
	 */
	public ImageButton rightButton;
	private final View leftLayout;
	private final TextView title;
	private final TextView rightText;
	private OnTopbarNewLeftLayoutListener leftListener;
	private OnTopbarNewRightButtonListener rightListener;

	public CustomTopBarNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this bar as the root attaches the layout's views to it, which the
		// findViewById calls below depend on.
		inflate(context, R.layout.custom_topbar, this);
		leftLayout = findViewById(R.id.id_topbarLeftLinearLayout);
		title = (TextView) findViewById(R.id.id_topbarTitle);
		rightButton = (ImageButton) findViewById(R.id.id_topbarRightImageButton);
		rightText = (TextView) findViewById(R.id.id_topbarRightTextView);
		leftLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftListener != null) {
					leftListener.onTopbarLeftLayoutSelected();
				}
			}
		});
		// A single shared listener makes the right button and the right text act the same way.
		OnClickListener right = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightListener != null) {
					rightListener.onTopbarRightButtonSelected();
				}
			}
		};
		rightButton.setOnClickListener(right);
		rightText.setOnClickListener(right);
	}

	public void setTopbarTitle(String text) {
		title.setText(text);
	}

	public void setTopbarTitleTextColor(int color) {
		title.setTextColor(color);
	}

	/**
	 * GONE removes the left area from the layout, not just from view.
	 */
	public void setTopbarLeftLayoutHide() {
		leftLayout.setVisibility(GONE);
	}

	public void setonTopbarNewLeftLayoutListener(OnTopbarNewLeftLayoutListener listener) {
		leftListener = listener;
	}

	public void setOnTopbarNewRightButtonListener(OnTopbarNewRightButtonListener listener) {
		rightListener = listener;
	}

	/** Shows the right button with this image; 0 hides it. */
	public void setRightButton(int resId) {
		if (resId == 0) {
			rightButton.setVisibility(GONE);
		} else {
			rightButton.setImageResource(resId);
			rightButton.setVisibility(VISIBLE);
		}
	}

	/** The background of the right button and the right text. */
	public void setRightBtnDrable(int resId) {
		// Both right views get the same background, so whichever one is shown looks the same.
		rightButton.setBackgroundResource(resId);
		rightText.setBackgroundResource(resId);
	}

	/**
	 * Shows the right text without touching the right button's visibility.
	 */
	public void setRightText(String text) {
		rightText.setText(text);
		rightText.setVisibility(VISIBLE);
	}
}
