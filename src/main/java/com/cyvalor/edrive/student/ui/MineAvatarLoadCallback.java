/*
 * Receives the result of the bitmap load started in MineFragment.refreshUserView and updates that
 * fragment's avatar views. A loaded bitmap replaces the image, while a failed load shows the
 * default avatar. Both paths write to the fragment's fields, not to the container passed in.
 */
package com.cyvalor.edrive.student.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.view.CircularImage;

class MineAvatarLoadCallback extends BitmapLoadCallBack<CircularImage> {
    final MineFragment mineFragment;

    MineAvatarLoadCallback(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    /**
     * On success the container background becomes the default avatar image, behind the loaded
     * picture.
     */
    public void showAvatar(CircularImage container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        mineFragment.avatar.setImageBitmap(bitmap);
        mineFragment.avatarContainer.setBackgroundResource(R.mipmap.ic_default_avatar);
    }

    /**
     * On failure this uses the default image and the logged-out background colour, the same look
     * refreshUserView sets when no user is logged in.
     */
    public void showDefaultAvatar(CircularImage container, String uri, Drawable drawable) {
        mineFragment.avatar.setImageResource(R.mipmap.ic_default_avatar);
        mineFragment.avatarContainer.setBackgroundResource(R.color.avatar_bg_logged_out);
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
