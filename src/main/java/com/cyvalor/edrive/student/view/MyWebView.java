/*
 * WebView with JavaScript on and caching off. It shows a MyProgressDialog while a page loads,
 * swaps in a bundled error page on load errors and reports to an optional SimpleListener.
 * onPageStarted shows the dialog; when progress reaches 100, onProgressChanged dismisses it,
 * updates isLoadFail and calls onCancel. Intercepted URLs go to onSuccess, and page script can
 * call onError through the registered JavaScript object.
 */
package com.cyvalor.edrive.student.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvalor.edrive.student.support.SimpleListener;

/**
 * @desc 自定义WebView控件,用于显示URL
 */
public class MyWebView extends WebView {
	Context mContext;
	MyProgressDialog mDialog;
	/**
	 * After a page completes, this stays true only while the error page is shown. An error sets it
	 * and loads the error page, and that page's completion keeps it true. The next normal page to
	 * complete clears it.
	 */
	public boolean isLoadFail = false;
	SimpleListener listener;

	public void setListener(SimpleListener listener) {
		this.listener = listener;
	}

	/**
	 * The one-argument constructor sets this to true. The attribute constructor leaves it false
	 * until setIsShowDialog is called.
	 */
	boolean isShowDialog;

	public void setIsShowDialog(boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
	}

	public MyWebView(Context context) {
		super(context);
		mContext = context;
		this.isShowDialog = true;
		init(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	@SuppressLint("JavascriptInterface")
	private void init(Context context) {
		this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);// 启用js
		settings.setDefaultTextEncodingName("utf-8");
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不获取缓存
		this.requestFocus();// 取得焦点
		this.setWebChromeClient(new WebChromeClient() {
			// 获取网页加载进度
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress >= 100) {
					if (isShowDialog && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					isLoadFail = isLoadFail && "file:///android_asset/showerror.html".equals(view.getUrl());
					if (listener != null) {
						listener.onCancel();
					}
				}
			}
		});
		this.setWebViewClient(new WebViewClient() {
			// 获取加载开始
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (isShowDialog) {
					if (mDialog == null)
						mDialog = new MyProgressDialog(mContext);
					if (!mDialog.isShowing()) {
						mDialog.resetAnimation();
						mDialog.show();
					}
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				MyWebView.this.loadUrl("file:///android_asset/showerror.html");
				isLoadFail = true;
			}

			// 拦截自定义协议
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Matching URLs go to the listener and are not loaded; all others load in this
				// view. Returning true means the WebView never loads a URL on its own, only
				// through the loadUrl call here.
				if (url.contains("isInterceptor=1") || url.startsWith("tel:")
						|| url.startsWith("shentong://")) {
					if (listener != null)
						listener.onSuccess(url);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
		this.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void callback(String errMsg) {
				if (listener != null)
					listener.onError(errMsg);
			}
		}, "shentong");
	}
}
