/*
 * Version update prompt that cannot be cancelled by the back key or an outside touch. init, run
 * from onCreate, injects the annotated views with xUtils, shows the description and picks the
 * buttons by the forced flag. In forced mode it hides the layout group and shows a single submit
 * button bound to the listener. Otherwise cancel dismisses and confirm calls the listener.
 */
package com.cyvalor.edrive.student.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.student.R;

public class MyVersionUpdateDialog extends Dialog {
	private Context context;
	/**
	 * Only the value 1 means forced. Every other value, including the default 0 from the
	 * one-argument constructor, gives the cancel and confirm pair.
	 */
	private int isForced;
	private String description;
	@ViewInject(R.id.dialog_version_update_description)
	private TextView mDescription;
	@ViewInject(R.id.layout)
	private LinearLayout mLayout;
	@ViewInject(R.id.confirm)
	private Button mConfirm;
	@ViewInject(R.id.dialog_version_update_cancel)
	private Button mCancel;
	@ViewInject(R.id.submit)
	private Button mSubmit;
	private View.OnClickListener listener;

	public MyVersionUpdateDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MyVersionUpdateDialog(Context context, int forced,
			String description, View.OnClickListener listener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.isForced = forced;
		this.listener = listener;
		this.description = description;
	}

	private void init() {
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);

		View view = LayoutInflater.from(this.context).inflate(
				R.layout.layout_version_update_dialog, null);
		ViewUtils.inject(this, view);
		mDescription.setText(description);
		// The dialog cannot be cancelled, so in forced mode the submit listener is the only action
		// offered.
		if (this.isForced == 1) {// 强制更新
			mLayout.setVisibility(View.GONE);
			mSubmit.setVisibility(View.VISIBLE);
			mSubmit.setOnClickListener(listener);
		} else {
			mCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
			mConfirm.setOnClickListener(listener);
		}
		this.setContentView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
}
