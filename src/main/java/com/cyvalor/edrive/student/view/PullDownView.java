/*
 * A vertical container holding a ScrollOverListView with a "pull to refresh" header row. A touch
 * tracker watches gestures without consuming them. A drag that starts at the top and ends far
 * enough down sets the header to "refreshing" and calls onRefresh. Callers must call
 * RefreshComplete when their load ends to restore the header text.
 */
package com.cyvalor.edrive.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新的列表容器: 列表在顶部时向下拉过一定距离再松开, 通知监听器刷新。
 * 列表的第一行是 "下拉刷新" 的表头, 所以数据行的 position 从 1 开始。
 */
public class PullDownView extends LinearLayout {

	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	/**
	 * Scaled by screen density, for example 60 dp at density 2 needs a drag of 120 pixels.
	 */
	private static final int PULL_DISTANCE_DP = 60; // 触发刷新的下拉距离

	private final ScrollOverListView listView;
	private final TextView header;
	private OnPullDownListener listener;

	public PullDownView(Context context) {
		this(context, null);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setText("下拉刷新");
		header.setTextSize(12);
		header.setGravity(Gravity.CENTER);
		// 8 dp turned into pixels, for example 24 pixels at density 3, applied above and below the
		// header text.
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		header.setPadding(0, padding, 0, padding);
		listView = new ScrollOverListView(context);
		// Because the header takes position 0, data rows start at position 1 in click callbacks.
		listView.addHeaderView(header, null, false); // 表头不可点击
		// The tracker returns false, so the list still scrolls and handles clicks normally.
		listView.setOnTouchListener(new PullTracker());
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getListView() {
		return listView;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		this.listener = listener;
	}

	/** 本控件没有 "加载更多" 的表尾 (没有调用者加载更多), 无需隐藏 */
	public void setHideFooter() {
	}

	/** 刷新结束, 表头恢复提示 */
	public void RefreshComplete() {
		// Restores the idle text set in the constructor; without this call the header keeps
		// showing "refreshing".
		header.setText("下拉刷新");
	}

	/** 记录一次触摸: 按下时列表在顶部, 且最后一次移动向下超过触发距离, 松开时刷新 */
	private class PullTracker implements View.OnTouchListener {

		private float downY;
		private boolean atTop;
		private boolean pulled;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downY = event.getY();
					// Counts as top only when the first row is the header and it is not scrolled
					// partly off screen, or when the list has no children yet.
					atTop = listView.getFirstVisiblePosition() == 0
							&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
					pulled = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// Recomputed on every move, so dragging back above the threshold before
					// lifting cancels the refresh. For example, at density 2 a press at y 20 and a
					// last move at y 150 gives 130, at least 120, so the refresh fires.
					pulled = atTop && event.getY() - downY
							>= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
					break;
				case MotionEvent.ACTION_UP:
					// With no listener set, a completed pull does nothing and the header text
					// stays unchanged.
					if (pulled && listener != null) {
						header.setText("正在刷新...");
						listener.onRefresh();
					}
					pulled = false;
					break;
				case MotionEvent.ACTION_CANCEL:
					// A cancelled gesture, such as a parent taking over the touch, never
					// refreshes.
					pulled = false;
					break;
			}
			return false; // 列表照常处理触摸
		}
	}
}
