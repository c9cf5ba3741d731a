/*
 * Stand-in for xUtils 2 (not served by any registry): a small working replacement written from this app's calls.
 */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * 图片加载结果, 在主线程调用; 给了它时由它自己显示图片。
 */
public abstract class BitmapLoadCallBack<T extends View> {

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                         BitmapLoadFrom from);

    /** drawable: 加载失败的默认图 (未设置时为 null)。 */
    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
