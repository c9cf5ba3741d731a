package com.cyvalor.edrive.student.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.cyvalor.edrive.student.view.CircularImage;

class MineAvatarLoadCallback extends BitmapLoadCallBack<CircularImage> {
    final MineFragment mineFragment;

    MineAvatarLoadCallback(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    public void showAvatar(CircularImage container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        mineFragment.avatar.setImageBitmap(bitmap);
        mineFragment.avatarContainer.setBackgroundResource(2130903070);
    }

    public void showDefaultAvatar(CircularImage container, String uri, Drawable drawable) {
        mineFragment.avatar.setImageResource(2130903070);
        mineFragment.avatarContainer.setBackgroundResource(2131427470);
    }

    @Override
    public void onLoadCompleted(CircularImage container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        showAvatar(container, uri, bitmap, config, from);
    }

    @Override
    public void onLoadFailed(CircularImage container, String uri, Drawable drawable) {
        showDefaultAvatar(container, uri, drawable);
    }
}
