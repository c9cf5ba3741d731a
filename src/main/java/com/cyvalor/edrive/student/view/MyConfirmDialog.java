/*
 * Builds a two-button confirmation dialog. The constructors store the title, description, optional
 * button labels and click listeners, and these are applied only when the dialog is first created.
 * onCreate calls init, which inflates the layout, fills the texts, wires both buttons and sets the
 * content view, so all fields must be set before show(). Cancelling is off unless the constructor
 * that takes the flag is given true.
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

public class MyConfirmDialog extends Dialog {

	private Context context;
	private String title;
	private String description;
	private String left_btn_txt;
	private String right_btn_txt;
	private View.OnClickListener left_btn_listener;
	private View.OnClickListener right_btn_listener;
	/**
	 * Drives both back-key and outside-touch cancelling in init. The constructor with labels but
	 * no flag never assigns it, so it stays at the field default, false.
	 */
	private boolean isCanCancel;
	
	/**
	 * Uses the platform default theme and leaves every text and listener null, so only the left
	 * button does anything, and it dismisses.
	 */
	public MyConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Takes only a right-button listener. The left button falls back to dismissing, and both
	 * buttons keep the labels declared in the layout.
	 */
	public MyConfirmDialog(Context context,String title,String description,View.OnClickListener right_btn_listener){
		super(context, R.style.MyDialog);
		this.context = context;
		this.title = title;
		this.description = description;
		this.right_btn_listener = right_btn_listener;
		isCanCancel = false;
	}

	public MyConfirmDialog(Context context,String title,String description
			,View.OnClickListener left_btn_listener,View.OnClickListener right_btn_listener){
		super(context, R.style.MyDialog);
		this.context = context;
		this.title = title;
		this.description = description;
		this.left_btn_listener = left_btn_listener;
		this.right_btn_listener = right_btn_listener;
		isCanCancel = false;
	}
	
	public MyConfirmDialog(Context context,String title,String description,String left_btn_txt,String right_btn_txt
			,View.OnClickListener left_btn_listener,View.OnClickListener right_btn_listener){
		super(context, R.style.MyDialog);
		this.context = context;
		this.title = title;
		this.description = description;
		this.left_btn_txt = left_btn_txt;
		this.right_btn_txt = right_btn_txt;
		this.left_btn_listener = left_btn_listener;
		this.right_btn_listener = right_btn_listener;
	}

	public MyConfirmDialog(Context context,boolean isCanCancel,String title,String description,String left_btn_txt,String right_btn_txt
			,View.OnClickListener left_btn_listener,View.OnClickListener right_btn_listener){
		super(context, R.style.MyDialog);
		this.context = context;
		this.title = title;
		this.description = description;
		this.left_btn_txt = left_btn_txt;
		this.right_btn_txt = right_btn_txt;
		this.left_btn_listener = left_btn_listener;
		this.right_btn_listener = right_btn_listener;
		this.isCanCancel = isCanCancel;
	}
	
	
	private void init() {
		this.setCanceledOnTouchOutside(isCanCancel);
		this.setCancelable(isCanCancel);
		
		View view = LayoutInflater.from(context).inflate(R.layout.layout_confirm_dialog, null);
		
		TextView title_text = (TextView) view.findViewById(R.id.dialog_confirm_title);
		TextView description_text = (TextView) view.findViewById(R.id.dialog_confirm_description);
		Button btn_left = (Button) view.findViewById(R.id.dialog_confirm_cancel);
		Button btn_right = (Button) view.findViewById(R.id.btn_modify);
		
		title_text.setText(title);
		description_text.setText(description);
		
		// A null label keeps whatever text the layout declares for that button.
		if(left_btn_txt != null){
			btn_left.setText(left_btn_txt);
		}
		
		if(right_btn_txt != null){
			btn_right.setText(right_btn_txt);
		}
		
		// Without a left listener the left button just closes the dialog. The right button gets no
		// such fallback, so its listener decides whether the dialog closes.
		if (left_btn_listener == null) {
			btn_left.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}else{
			btn_left.setOnClickListener(left_btn_listener);
		}
		btn_right.setOnClickListener(right_btn_listener);
		
		this.setContentView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
}
