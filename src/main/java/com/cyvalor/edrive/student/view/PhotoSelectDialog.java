/*
 * Dialog offering album and camera options, each shown as an image and a label that share one
 * click listener. init, run from onCreate, inflates the layout, wires the four views and sets the
 * content view. Cancelling keeps the Dialog defaults, since none are set here.
 */
package com.cyvalor.edrive.student.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalor.edrive.student.R;

public class PhotoSelectDialog extends Dialog {

	private Context context;
	private View.OnClickListener camera_listener;
	private View.OnClickListener album_listener;
	
	/**
	 * Uses the default theme with no listeners, so the options do nothing when clicked.
	 */
	public PhotoSelectDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public PhotoSelectDialog(Context context,View.OnClickListener camera_listener,View.OnClickListener album_listener){
		super(context, R.style.MyDialog);
		this.context = context;
		this.camera_listener = camera_listener;
		this.album_listener = album_listener;
	}

	
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_select_dialog, null);
		
		ImageView iv_album = (ImageView) view.findViewById(R.id.imageview_album);
		TextView tv_album = (TextView) view.findViewById(R.id.textview_album);
		ImageView iv_camera = (ImageView) view.findViewById(R.id.imageview_camera);
		TextView tv_camera = (TextView) view.findViewById(R.id.textview_camera);
		
		// Nothing here dismisses the dialog after a choice, so each listener must dismiss it if
		// needed.
		iv_album.setOnClickListener(album_listener);
		tv_album.setOnClickListener(album_listener);
		iv_camera.setOnClickListener(camera_listener);
		tv_camera.setOnClickListener(camera_listener);

		this.setContentView(view);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

}
