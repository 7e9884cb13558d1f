/*
 * Draws the drawable through draw, which is base (fit and centre in the view) followed by zoom
 * (the user's scale and pan). Gestures change only zoom; apply then rebuilds draw and corrects the
 * translation so a larger image leaves no gap and a smaller one stays centred. fit resets zoom
 * whenever the drawable or the view size changes. While the image is zoomed, the parent is asked
 * not to intercept touches, except after a sideways drag that meets the image edge, so an
 * enclosing pager can still turn pages.
 */
package com.util.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An image view that fits its image and zooms it with a pinch or a double tap, panning when zoomed. */
public class PhotoView extends ImageView {

	/**
	 * Both factors are relative to the fitted image, whose zoom scale is 1.
	 */
	private static final float MAX_SCALE = 4f, DOUBLE_TAP_SCALE = 2.5f;
	private final Matrix base = new Matrix();
	private final Matrix zoom = new Matrix();
	private final Matrix draw = new Matrix();
	private final boolean zoomable;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	/**
	 * Set by onScroll when a mostly horizontal drag could not move the image sideways; cleared on
	 * each new touch-down.
	 */
	private boolean atEdge;

	public PhotoView(Context context) {
		this(true, context);
	}

	/** zoomable: whether pinch and double tap zoom. */
	public PhotoView(boolean zoomable, Context context) {
		super(context);
		this.zoomable = zoomable;
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// Clamps the factor so the total zoom stays between 1 and MAX_SCALE; at zoom 3.5,
				// a pinch factor of 1.5 is cut to 4/3.5, about 1.14.
				float f = Math.max(1f / scale(), Math.min(MAX_SCALE / scale(), d.getScaleFactor()));
				zoom.postScale(f, f, d.getFocusX(), d.getFocusY());
				apply();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Any zoom above 1.01 counts as zoomed in, so a double tap resets it; otherwise it
				// zooms in around the tapped point.
				if (scale() > 1.01f) {
					zoom.reset();
				} else {
					zoom.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				apply();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// The x translation is read before and after the clamped pan; a change under half
				// a pixel on a mainly horizontal drag means the image is at its edge.
				float before = values()[Matrix.MTRANS_X];
				zoom.postTranslate(-dx, -dy);
				apply();
				atEdge = Math.abs(values()[Matrix.MTRANS_X] - before) < 0.5f && Math.abs(dx) > Math.abs(dy);
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Non-zoomable views and views with no drawable use plain ImageView touch handling.
		if (!zoomable || getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			atEdge = false;
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (getParent() != null) {
			// Keeps the gesture during multi-finger touches, or while zoomed and not blocked at an
			// edge; otherwise the parent may take it.
			getParent().requestDisallowInterceptTouchEvent(
					event.getPointerCount() > 1 || scale() > 1.01f && !atEdge);
		}
		// Always consumes the event, so later events of the same gesture keep arriving here.
		return true;
	}

	/** Fits the image into the view, centred, and drops any zoom. */
	private void fit() {
		Drawable d = getDrawable();
		// base is null when this runs from the ImageView constructor before this class's fields
		// are set. Width 0 means there is no layout yet; onSizeChanged calls fit again once there
		// is.
		if (base == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		// CENTER scales uniformly to fit inside the view and centres the result; a 2000x1000 image
		// in a 1000x1000 view scales by 0.5 to 1000x500, 250 px from the top.
		base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		zoom.reset();
		apply();
	}

	/**
	 * Reads only the x scale, since zoom is changed only by uniform scales and translations.
	 */
	private float scale() {
		float[] v = new float[9];
		zoom.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	private float[] values() {
		float[] v = new float[9];
		draw.getValues(v);
		return v;
	}

	/** Keeps the zoomed image covering the view (or centred where it is smaller) and shows it. */
	private void apply() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		draw.set(base);
		draw.postConcat(zoom);
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		draw.mapRect(r);
		// A narrower image is centred. A wider one is shifted only to close a gap: with a view
		// 1000 wide and the image spanning 100 to 1600, dx is min(0,-100) + max(0,-600) = -100.
		float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
				: Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
		float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
				: Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
		// The correction is written into zoom as well as draw, so the next gesture starts from the
		// corrected position.
		zoom.postTranslate(dx, dy);
		draw.postTranslate(dx, dy);
		setImageMatrix(draw);
	}
}
