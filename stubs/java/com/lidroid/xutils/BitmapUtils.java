/*
 * Stand-in for xUtils 2 (not served by any registry): a small working replacement written from this app's calls.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * 在后台线程加载图片 (http 地址或文件路径) 并显示到视图上; 有内存缓存和磁盘缓存 (cacheDir 下的文件)。
 */
public class BitmapUtils {

    /**
     * The memory cache here holds at most 64 bitmaps, counted by entry and evicted
     * least-recently-used; xUtils 2 bounds its memory cache by a size in bytes.
     */
    private static final int MEMORY_CACHE_SIZE = 64;

    private final Context context;
    private final File diskCacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
    private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(
            new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                    return size() > MEMORY_CACHE_SIZE;
                }
            });
    /** 每个视图最近一次要显示的地址 (只在主线程使用): 列表复用视图时, 旧的结果不覆盖新的。 */
    private final Map<View, String> latestUris = new WeakHashMap<>();
    private int loadingImage;
    private int loadFailedImage;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
        this.diskCacheDir = new File(context.getCacheDir(), "xutils_bitmap");
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    /**
     * 加载 uri 的图片; 有 callBack 时把结果交给它, 否则设到 ImageView 上 (其他视图设为背景)。
     */
    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        latestUris.put(container, uri);
        Bitmap cached = TextUtils.isEmpty(uri) ? null : memoryCache.get(uri);
        if (cached != null || TextUtils.isEmpty(uri)) {
            finish(container, uri, cached, BitmapLoadFrom.MEMORY_CACHE, callBack);
            return;
        }
        showResource(container, loadingImage);
        HttpUtils.EXECUTOR.execute(() -> {
            File cacheFile = new File(diskCacheDir, UUID.nameUUIDFromBytes(uri.getBytes(StandardCharsets.UTF_8)).toString());
            BitmapLoadFrom from = cacheFile.exists() ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI;
            Bitmap bitmap = load(uri, cacheFile);
            if (bitmap != null) {
                memoryCache.put(uri, bitmap);
            }
            mainHandler.post(() -> finish(container, uri, bitmap, from, callBack));
        });
    }

    /** 清空内存缓存和磁盘缓存。 */
    public void clearCache() {
        memoryCache.clear();
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public void clearMemoryCache() {
        memoryCache.clear();
    }

    /** 在后台线程解码图片; http 地址先查磁盘缓存, 否则下载并存入。失败时返回 null。 */
    private Bitmap load(String uri, File cacheFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = bitmapConfig;
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            return BitmapFactory.decodeFile(uri, options);
        }
        if (cacheFile.exists()) {
            return BitmapFactory.decodeFile(cacheFile.getPath(), options);
        }
        try {
            byte[] data;
            try (InputStream in = HttpUtils.open(uri, null).getInputStream()) {
                data = in.readAllBytes();
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap != null) {
                diskCacheDir.mkdirs();
                File temp = File.createTempFile("load", null, diskCacheDir);
                Files.write(temp.toPath(), data);
                temp.renameTo(cacheFile);
            }
            return bitmap;
        } catch (IOException | HttpException e) {
            return null;
        }
    }

    /** 在主线程交付结果; 视图已改为显示别的地址时放弃。 */
    private <T extends View> void finish(T container, String uri, Bitmap bitmap, BitmapLoadFrom from,
                                         BitmapLoadCallBack<T> callBack) {
        if (!Objects.equals(uri, latestUris.get(container))) {
            return;
        }
        if (callBack != null) {
            if (bitmap != null) {
                callBack.onLoadCompleted(container, uri, bitmap, displayConfig, from);
            } else {
                callBack.onLoadFailed(container, uri, loadFailedImage == 0 ? null : context.getDrawable(loadFailedImage));
            }
        } else if (bitmap == null) {
            showResource(container, loadFailedImage);
        } else if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    private static void showResource(View view, int resId) {
        if (resId == 0) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }
}
