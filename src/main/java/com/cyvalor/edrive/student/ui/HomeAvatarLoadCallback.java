/*
 * Shows a loaded avatar on the home fragment's avatar image and falls back to the default avatar
 * drawable when loading fails. The overridden callbacks cast the view to CircularImage before
 * handing it on, so this callback is only for CircularImage targets; another view type would throw
 * a ClassCastException.
 */
package com.cyvalor.edrive.student.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.view.CircularImage;

class HomeAvatarLoadCallback extends BitmapLoadCallBack {
    final HomeFragment home;

    HomeAvatarLoadCallback(HomeFragment home) {
        super();
        this.home = home;
    }

    public void onAvatarFailed(CircularImage container, String uri, Drawable drawable) {
        // Uses home.avatarImage instead of the container passed in, so the fallback always lands
        // on the home avatar.
        this.home.avatarImage.setImageResource(R.drawable.ic_avator);
    }

    public void onAvatarLoaded(CircularImage container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        this.home.avatarImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        onAvatarLoaded((CircularImage) view, uri, bitmap, config, from);
    }

    @Override
    public void onLoadFailed(View view, String uri, Drawable drawable) {
        onAvatarFailed((CircularImage) view, uri, drawable);
    }
}
