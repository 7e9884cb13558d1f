package com.util.weight;

import android.content.Context;
import android.util.AttributeSet;

/** A grid that sizes itself to its content, like NoScrollGridView. */
public class SelfGridView extends NoScrollGridView {

	/**
	 * Adds no behaviour of its own; measuring comes entirely from NoScrollGridView.
	 */
	public SelfGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
