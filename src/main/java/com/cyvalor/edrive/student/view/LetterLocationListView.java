/*
 * Draws a vertical strip of strings and reports the string under the finger to a listener while it
 * is pressed or dragged. setData supplies the strings and redraws. dispatchTouchEvent maps the
 * touch height to an index, stores it in choose and redraws. onDraw paints the chosen entry orange
 * and bold, and lifting the finger clears the choice.
 */
package com.cyvalor.edrive.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自定义位置选择listview
 *
 */
public class LetterLocationListView extends View {
	OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private String[] data = null;
	/**
	 * Index of the highlighted entry, or -1 for none; it changes only while a listener is set.
	 */
	int choose = -1;
	Paint paint = new Paint();
	boolean showBkg = false;

	public LetterLocationListView(Context context) {
		super(context);
	}

	public LetterLocationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterLocationListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 重写这个事件分发
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// Maps the touch height to a letter index, e.g. y = 150 of 300 px with 26 letters gives
		// 13. Touches above or below the view give indexes outside the array, which the range
		// checks below drop. Before setData there are no letters, and a touch is taken but reports none.
		if (data == null) {
			return true;
		}
		final int c = (int) (y / getHeight() * data.length);

		// A new index is reported only when it differs from the current choice and lies inside the
		// array, so dragging within one row calls the listener once.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			showBkg = true;
			if (oldChoose != c && listener != null) {
				if (c >= 0 && c < data.length) {
					listener.onTouchingLetterChanged(data[c]);
					choose = c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldChoose != c && listener != null) {
				if (c >= 0 && c < data.length) {
					listener.onTouchingLetterChanged(data[c]);
					choose = c;
					invalidate();
				}
			}
			break;
		// Resetting to -1 lets the next press on the same row be reported again.
		case MotionEvent.ACTION_UP:
			showBkg = false;
			choose = -1;
			invalidate();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null) {
			return;
		}
		int height = getHeight();// 获取对应高度
		int width = getWidth(); // 获取对应宽度
		// Integer division: 300 px with 26 entries gives 11 px rows, leaving 14 px unused at the
		// bottom.
		int singleHeight = height / data.length;// 获取每一个字母的高度
		for (int i = 0; i < data.length; i++) {
			Rect bounds = new Rect(0, 0, width, singleHeight);
			paint.setColor(Color.parseColor("#0068b7"));
			paint.setTextSize(26f);
			// 抗锯齿
			paint.setAntiAlias(true);
			if (i == choose) {
				paint.setColor(Color.parseColor("#ff9800"));
				paint.setFakeBoldText(true);
			}
			final Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
			// Centres text in the first row: a 40 px row with font top -24 and bottom 6 gives (40
			// - 6 - 24) / 2 + 24 = 29, so glyphs span 5 to 35; each entry is then shifted down by
			// singleHeight × i.
			int baseline = bounds.top + (bounds.bottom - bounds.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
			// 设置居中
			paint.setTextAlign(Paint.Align.CENTER);
			// 居中的x坐标
			int xPos = bounds.centerX();
			// xPos为该字母在该区域的x坐标
			canvas.drawText(data[i], xPos, baseline + singleHeight * i, paint);
			// Clears the highlight colour and bold flag so they don't carry into the next entry;
			// colour, size and anti-aliasing are set again each pass.
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 向外公开的方法
	 * 
	 */
	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 设置更新数据
	 * 
	 */
	public void setData(String[] data) {
		this.data = data;
		invalidate();
	}

	/**
	 * 回调接口
	 * 
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
