/*
 * Draws the ImageView's normal rendering into an offscreen bitmap, then paints that bitmap through
 * a shader clipped to a circle or a rounded rectangle. The buffer is kept across draws and
 * replaced only when the view's size changes.
 */
package com.util.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belnevo.appnotice.R;

/** An ImageView that draws its image as a circle or with rounded corners (attrs type, borderRadius). */
public class RoundImageView extends ImageView {

	boolean circle;
	float radius;
	int borderWidth;
	int borderColor;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap buffer;

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		// The radius defaults to 10 dp; type 0 selects the circle, and any other value, 1 by
		// default, the rounded rectangle.
		radius = a.getDimension(R.styleable.RoundImageView_borderRadius, 10 * getResources().getDisplayMetrics().density);
		circle = a.getInt(R.styleable.RoundImageView_type, 1) == 0;
		a.recycle();
		// FIT_CENTER is ImageView's default, so unless another scale type is set the image is
		// cropped to fill the shape.
		if (getScaleType() == ScaleType.FIT_CENTER) {
			setScaleType(ScaleType.CENTER_CROP);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		if (getDrawable() == null || w == 0 || h == 0) {
			super.onDraw(canvas);
			return;
		}
		if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
			buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
		// Cleared on every draw so a previous image cannot show through transparent parts.
		buffer.eraseColor(Color.TRANSPARENT);
		super.onDraw(new Canvas(buffer));
		paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		if (circle) {
			// Example: a 100×60 view gets a circle of radius 30 centred at (50, 30).
			float r = Math.min(w, h) / 2f;
			canvas.drawCircle(w / 2f, h / 2f, r, paint);
			if (borderWidth > 0) {
				borderPaint.setStyle(Paint.Style.STROKE);
				borderPaint.setStrokeWidth(borderWidth);
				borderPaint.setColor(borderColor);
				// A stroke centred on r - borderWidth/2 stays inside the circle; borderWidth
				// starts at 0, so nothing is drawn until it is set.
				canvas.drawCircle(w / 2f, h / 2f, r - borderWidth / 2f, borderPaint);
			}
		} else {
			canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
		}
	}
}
