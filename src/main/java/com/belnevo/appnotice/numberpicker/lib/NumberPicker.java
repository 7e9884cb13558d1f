/*
 * Subclass of the platform NumberPicker whose own listener interface receives this subclass, so
 * callers need no cast.
 */
package com.belnevo.appnotice.numberpicker.lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数字选择器，监听器回调时传入本类的对象
 */
public class NumberPicker extends android.widget.NumberPicker {

	public interface OnValueChangeListener {
		void onValueChange(NumberPicker picker, int oldVal, int newVal);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Wraps the listener in a platform listener that forwards both values along with this
	 * instance; each call replaces the previous wrapper.
	 */
	public void setOnValueChangedListener(final OnValueChangeListener listener) {
		super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
				listener.onValueChange(NumberPicker.this, oldVal, newVal);
			}
		});
	}
}
