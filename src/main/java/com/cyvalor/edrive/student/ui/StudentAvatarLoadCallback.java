/*
 * Receives the result of loading a student avatar for a grid cell and writes it to the holder's
 * avatar view. On success it sets the loaded bitmap; on failure it sets the default avatar
 * resource.
 */
package com.cyvalor.edrive.student.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.view.CircularImage;

class StudentAvatarLoadCallback extends BitmapLoadCallBack<CircularImage> {

	final StudentGridAdapter adapter;
	final StudentViewHolder holder;

	StudentAvatarLoadCallback(StudentGridAdapter adapter, StudentViewHolder viewHolder)
	{
		this.adapter = adapter;
		this.holder = viewHolder;
	}

	@Override
	public void onLoadCompleted(CircularImage container, String uri,
			Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		// This writes to the holder's avatar rather than the container argument;
		// StudentGridAdapter passes that same view to display.
		holder.avatar.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadFailed(CircularImage container, String uri,
			Drawable drawable) {
		// 默认头像
		holder.avatar.setImageResource(R.mipmap.ic_default_avatar);
	}
    
}
