/*
 * Stand-in for xUtils 2 (not served by any registry): a small working replacement written from this app's calls.
 */
package com.lidroid.xutils.bitmap;

/**
 * 显示设置; 这里没有可设的项, 只作为 BitmapLoadCallBack.onLoadCompleted 的参数类型。
 */
public class BitmapDisplayConfig {
}
