/*
 * Loading dialog that shows an image rotated by an animation loaded from resources. Unlike the
 * other dialogs here, its view is built in the constructor, so it is ready before show().
 * MyWebView shows it while pages load.
 */
package com.cyvalor.edrive.student.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.cyvalor.edrive.student.R;

public class MyProgressDialog extends Dialog {

	public Context context;
	public RotateAnimation rotateAnimation;
	public ImageView img_loading;
	/**
	 * Controls both back-key and outside-touch cancelling. The one-argument constructor sets it to
	 * true.
	 */
	public boolean cancelable;
	
	public MyProgressDialog(Context context) {
		super(context, R.style.MyProgressDialog);
		this.context = context;
		this.cancelable = true;
		init();
	}
	
	public MyProgressDialog(Context context,boolean cancelable) {
		super(context, R.style.MyProgressDialog);
		this.context = context;
		this.cancelable = cancelable;
		init();
	}

	private void init(){
		this.setCanceledOnTouchOutside(cancelable);
		this.setCancelable(cancelable);
		View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_loading_progressbar, null);
		img_loading = (ImageView) view.findViewById(R.id.img_loading);
		rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.layout_loading);
		img_loading.setAnimation(rotateAnimation);
		this.setContentView(view);
	}

	/**
	 * Re-attaches the stored rotation to the image. MyWebView calls it before each show.
	 */
	public void resetAnimation(){
		img_loading.setAnimation(rotateAnimation);
	}
}
