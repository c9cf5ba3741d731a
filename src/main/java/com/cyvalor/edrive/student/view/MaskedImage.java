/*
 * An ImageView that keeps only the image pixels lying under the opaque parts of a mask the
 * subclass builds. The mask is built lazily on the first draw after a size change, so createMask
 * always sees the final width and height. Drawing happens in an off-screen layer so the masking
 * affects only the image and not whatever lies behind the view.
 */
package com.cyvalor.edrive.student.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带遮罩的图片: 只显示图片落在遮罩不透明部分的像素, 遮罩由子类按视图大小生成
 */
public abstract class MaskedImage extends ImageView {

	/**
	 * FILTER_BITMAP_FLAG smooths the mask's edges when it is drawn.
	 */
	private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Bitmap mask;

	{
		// DST_IN keeps the already drawn image only where the mask has alpha, scaled by that
		// alpha, so a fully transparent mask pixel erases the image there.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	public MaskedImage(Context context) {
		super(context);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** 生成与视图同样大小的遮罩, 只在视图有了大小之后调用 */
	public abstract Bitmap createMask();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only cleared here, not rebuilt, because createMask runs during the next onDraw.
		mask = null; // 大小变了, 下次绘制时重新生成
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Without a drawable or with zero size there is nothing to mask and createMask could not
		// size its bitmap, so the plain ImageView drawing is used.
		if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		if (mask == null) {
			mask = createMask();
		}
		// 先把图片画到离屏层, 再用遮罩保留其不透明部分
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		// The image is drawn into the layer first, because DST_IN needs the image as its
		// destination.
		super.onDraw(canvas);
		canvas.drawBitmap(mask, 0, 0, maskPaint);
		// Merges the masked layer back onto the real canvas; skipping this would leave the canvas
		// with an extra saved layer.
		canvas.restoreToCount(layer);
	}
}
