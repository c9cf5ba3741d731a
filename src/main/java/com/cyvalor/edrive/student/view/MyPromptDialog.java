/*
 * Single-button notice dialog with a title and description. onCreate runs init, which inflates the
 * layout, fills the texts, wires the button and sets the content view. It can always be cancelled
 * by the back key or an outside touch.
 */
package com.cyvalor.edrive.student.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalor.edrive.student.R;

public class MyPromptDialog extends Dialog {

	private Context context;
	private String title;
	private String description;
	private View.OnClickListener listener;
	
	/**
	 * Uses the default theme with a null title, description and listener, so the button only
	 * dismisses.
	 */
	public MyPromptDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public MyPromptDialog(Context context,String title,String description,View.OnClickListener listener){
		super(context, R.style.MyDialog);
		this.context = context;
		this.title = title;
		this.description = description;
		this.listener = listener;
	}

	
	private void init() {
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		View view = LayoutInflater.from(context).inflate(R.layout.layout_prompt_dialog, null);
		
		TextView tv_title = (TextView) view.findViewById(R.id.dialog_prompt_title);
		TextView tv_description = (TextView) view.findViewById(R.id.dialog_prompt_description);
		Button btn_return = (Button) view.findViewById(R.id.dialog_prompt_submit);
		
		tv_title.setText(title);
		tv_description.setText(description);
		
		// A supplied listener replaces the dismiss behaviour entirely, so it must close the dialog
		// itself if the dialog should go away.
		if (listener != null) {
			btn_return.setOnClickListener(listener);
		} else {
			btn_return.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		this.setContentView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
}
