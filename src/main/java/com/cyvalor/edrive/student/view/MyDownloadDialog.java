/*
 * Shows a download progress dialog that cannot be cancelled. init, run from onCreate, injects the
 * annotated views with xUtils and starts the title and bar at 0%. It also puts the caller's text
 * and listener on the single cancel button. refreshProgress then updates the title and bar
 * together. It works only after the dialog has been created, because the injected views are null
 * until then.
 */
package com.cyvalor.edrive.student.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.cyvalor.edrive.student.R;

public class MyDownloadDialog extends Dialog {

	private Context context;
	private String text;
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.progress)
	private ProgressBar mProgress;
	@ViewInject(R.id.dialog_download_cancel)
	private Button mCancel;
	private View.OnClickListener listener;

	public MyDownloadDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MyDownloadDialog(Context context, String text,
			View.OnClickListener listener) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.text=text;
		this.listener = listener;
	}

	private void init() {
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);

		View view = LayoutInflater.from(this.context).inflate(
				R.layout.layout_download_dialog, null);
		ViewUtils.inject(this, view);
		mTitle.setText("正在下载 (0%)");
		mProgress.setProgress(0);
		mCancel.setText(this.text);
		mCancel.setOnClickListener(listener);
		this.setContentView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	public void refreshProgress(int progress){
		// The percentage is wrapped in an HTML font tag so Html.fromHtml colours it. For progress
		// 42, the title ends in (42%) with the number and sign coloured.
		String title="正在下载 (<font color=#ff9800>"+progress+"%</font>)";
		Spanned html=Html.fromHtml(title);
		mTitle.setText(html);
		mProgress.setProgress(progress);
	}
}
