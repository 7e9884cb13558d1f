/*
 * Extends RoundImageView, copying the ring width (default 0) and colour (default white) from XML
 * attributes into inherited fields, then turning on circle mode.
 */
package com.util.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.belnevo.appnotice.R;

/** An ImageView drawn as a circle with an optional ring (attrs border_width, border_color). */
public class CircleImageView extends RoundImageView {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
		// A TypedArray must be recycled once its values have been read.
		a.recycle();
		circle = true;
	}
}
