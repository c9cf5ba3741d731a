/*
 * A plain ListView that PullDownView creates internally and hands out through getListView; all
 * pull handling lives in PullDownView.
 */
package com.cyvalor.edrive.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * PullDownView 中的列表 (PullDownView.getListView() 返回它), 下拉由 PullDownView 处理
 */
public class ScrollOverListView extends ListView {

	public ScrollOverListView(Context context) {
		super(context);
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
