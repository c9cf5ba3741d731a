/*
 * Builds a bitmap the size of the view, holding an opaque black oval that fills its bounds, and
 * returns it from the override of MaskedImage's createMask.
 */
package com.cyvalor.edrive.student.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 带遮罩的图片
 */
public class CircularImage extends MaskedImage {

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public Bitmap createMask() {
		// Reads the current size, so the view must already be laid out; a zero width or height
		// makes createBitmap throw.
		Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xff000000);
		canvas.drawOval(new RectF(0, 0, getWidth(), getHeight()), paint);

		return mask;
	}
}
