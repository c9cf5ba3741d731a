/*
 * Holds one shared, lazily built BitmapUtils image loader that uses the small logo as both loading
 * and failure placeholder and decodes in RGB_565. clearCache empties its disk and memory caches
 * and drops it, so the next getBitmapUtils call builds a fresh loader.
 */
package com.cyvalor.edrive.student.support;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;
import com.cyvalor.edrive.student.R;

public class BitmapCache {

    private static BitmapCache instance = null;
    private BitmapUtils bitmapUtils;

    private BitmapCache() {

    }

    public static BitmapCache getInstance() {
        if (null == instance) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * The context is used only when the loader is first built; later calls ignore ctx.
     */
    public BitmapUtils getBitmapUtils(Context ctx) {
        if (null == bitmapUtils) {
            bitmapUtils = new BitmapUtils(ctx);
            bitmapUtils.configDefaultLoadingImage(R.drawable.edrive_student_logo_small);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.edrive_student_logo_small);
            // RGB_565 uses 2 bytes per pixel and has no alpha channel.
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        }
        return bitmapUtils;
    }

    public void clearCache() {
        if (null != bitmapUtils) {
            bitmapUtils.clearCache();
            bitmapUtils.clearMemoryCache();
            bitmapUtils = null;
        }
    }
}
