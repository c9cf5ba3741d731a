package com.cyvalor.edrive.student.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.view.CircularImage;

class AvatarLoadCallback2 extends BitmapLoadCallBack {
    final HomeFragment home;

    AvatarLoadCallback2(HomeFragment homefragment) {
        super();
        this.home = homefragment;
    }

    public void onAvatarFailed(CircularImage circularimage, String s, Drawable drawable) {
        this.home.avatarImage.setImageResource(R.drawable.ic_avator);
    }

    public void onAvatarLoaded(CircularImage circularimage, String s, Bitmap bitmap, BitmapDisplayConfig configg, BitmapLoadFrom bitmaploadfrom) {
        this.home.avatarImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadCompleted(View view, String s, Bitmap bitmap, BitmapDisplayConfig configg, BitmapLoadFrom bitmaploadfrom) {
        onAvatarLoaded((CircularImage) view, s, bitmap, configg, bitmaploadfrom);
    }

    @Override
    public void onLoadFailed(View view, String s, Drawable drawable) {
        onAvatarFailed((CircularImage) view, s, drawable);
    }
}
