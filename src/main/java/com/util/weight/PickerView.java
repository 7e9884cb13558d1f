/*
 * Keeps a private copy of the items, the selected index, and the pixel offset of a drag in
 * progress. onDraw paints up to three items on each side of the selection, shrinking and fading
 * them with distance from the centre. Moves shift the offset and step the selection each time it
 * passes half an item; release resets the offset and reports the selected item.
 */
package com.util.weight;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A vertical wheel of strings: dragging moves the selection, releasing settles it and reports it. */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	/**
	 * A copy, so later changes to the caller's list do not reach the wheel.
	 */
	private List<String> data = new ArrayList<String>();
	private int selected;
	/**
	 * After each move, the offset is kept within plus or minus half an item height.
	 */
	private float offset;
	private float lastY;
	private final float itemHeight;
	private final float textSize;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private onSelectListener listener;

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		itemHeight = 40 * density;
		// scaledDensity makes the text follow the user's font-size setting.
		textSize = 20 * getResources().getDisplayMetrics().scaledDensity;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.rgb(0x33, 0x33, 0x33));
	}

	/** Replaces the items (null: none) and selects the first. */
	public void setData(List<String> list) {
		data = list == null ? new ArrayList<String>() : new ArrayList<String>(list);
		selected = 0;
		offset = 0;
		invalidate();
	}

	/** Selects the item equal to text; without one nothing changes. */
	public void setSelected(String text) {
		int index = data.indexOf(text);
		if (index >= 0) {
			selected = index;
			offset = 0;
			invalidate();
		}
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		for (int i = -3; i <= 3; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			float y = centerY + i * itemHeight + offset;
			// near is 1 at the centre and 0 from 2.5 items away; one item away it is 0.6, giving
			// 0.84 of the text size and alpha 177.
			float near = Math.max(0f, 1f - Math.abs(y - centerY) / (2.5f * itemHeight));
			paint.setTextSize(textSize * (0.6f + 0.4f * near));
			paint.setAlpha((int) (60 + 195 * near));
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Moving the baseline by half of ascent plus descent centres the glyphs vertically on
			// y.
			canvas.drawText(data.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops an enclosing scroll container from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down past half an item selects the previous item; with itemHeight 80 and
			// offset 50, the selection moves up one and the offset becomes -30.
			while (offset > itemHeight / 2 && selected > 0) {
				selected--;
				offset -= itemHeight;
			}
			while (offset < -itemHeight / 2 && selected < data.size() - 1) {
				selected++;
				offset += itemHeight;
			}
			// At the first or last item, the loops cannot step further, so this clamp stops the
			// wheel from moving more than half an item past the end.
			offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			// Reports on every release, even when the selection did not change; an empty list
			// reports nothing.
			if (listener != null && !data.isEmpty()) {
				listener.onSelect(data.get(selected));
			}
			break;
		}
		return true;
	}
}
