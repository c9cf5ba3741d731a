/*
 * Shows the student profile as a web page and handles avatar changes. The page URL carries the
 * session token, and a listener is attached to the web view after loading. showPhotoDialog offers
 * two choices, each wired to a click listener built in the constructor. Their results return
 * through onActivityResult: camera and pick results go to the system crop action, and the cropped
 * bitmap is JPEG-compressed, Base64-encoded and posted to the upload endpoint. The request codes
 * tie these steps together.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyvalor.edrive.student.BaseActivity;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.api.ApiParams;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.HttpHelper;
import com.cyvalor.edrive.student.support.SimpleListener;
import com.cyvalor.edrive.student.view.MyProgressDialog;
import com.cyvalor.edrive.student.view.MyWebView;
import com.cyvalor.edrive.student.view.PhotoSelectDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;

@ContentView(R.layout.user_info_activity)
public class UserInformation extends BaseActivity {

	/**
	 * All three listeners are built in the constructor, before onCreate, so they already exist
	 * when loadWebPage and showPhotoDialog hand them out.
	 */
	public UserInformation() {
		webListener = new UserInfoJsBridge(this);
		cameraClickListener = new PhotoCameraClickListener(this);
		albumClickListener = new PhotoAlbumClickListener(this);
	}

	@ViewInject(R.id.user_info_title)
	private RelativeLayout titleBar;
	@ViewInject(R.id.title_text)
	private TextView titleText;
	@ViewInject(R.id.user_info_web)
	MyWebView webView;
	private String pageUrl;

	private SimpleListener webListener;

	PhotoSelectDialog photoDialog;
	/**
	 * onActivityResult reads the camera result from this file path rather than from the returned
	 * intent.
	 */
	String photoPath;
	MyProgressDialog progressDialog;

	/**
	 * These codes are passed to startActivityForResult and matched in onActivityResult;
	 * REQUEST_NONE is never matched there.
	 */
	public final int REQUEST_NONE = 0;
	public final int REQUEST_CAMERA = 1;
	public final int REQUEST_PICK = 2;
	public final int REQUEST_CROP = 3;
	public final String imageMimeType = "image/*";

	private View.OnClickListener cameraClickListener;
	private View.OnClickListener albumClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		loadWebPage();
	}

	private void loadWebPage() {
		titleText.setText("个人信息");
		// The token is concatenated into the query as it is, with no encoding.
		pageUrl = "https://wechat.drivingschool.example/portal/student/myinfo/me?systemType=android&token="
				+ AppState.token;
		// reload设置消除缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.loadUrl(pageUrl);
		webView.setListener(webListener);
		// The title bar height is one eleventh of the screen height using integer division, so a
		// 1920 px screen gives 174 px.
		AppUtils.setLinearLayoutParams(titleBar, ViewGroup.LayoutParams.MATCH_PARENT, AppState.screenHeight / 11,  0,  0,  0,  0);
	}
	
	private void uploadAvatar(Bitmap bitmap) {
		// The whole bitmap is compressed at quality 100 and encoded in memory before being sent as
		// a form parameter.
		String encodeImage = encodeBitmap(bitmap);
		List<NameValuePair> postParams = ApiParams.getAvatarParams(encodeImage);
		HttpHelper helper = new HttpHelper(postParams);
		String requestUrl = "https://www.drivingschool.example/api/app_base/uploadavatar?token=" + AppState.token;
		helper.postRequest(requestUrl, new AvatarUploadCallback(this));
	}

	final void showPhotoDialog() {
		// A default path is set only when none exists or it is blank, so a path chosen earlier is
		// kept.
		if (photoPath == null || photoPath.trim().equals(""))
			photoPath = getString(R.string.appRoot) + "img/temp.jpg";
		// The dialog is built once and reused on later calls.
		if(photoDialog == null)
			photoDialog = new PhotoSelectDialog(this, cameraClickListener,
					albumClickListener);
		photoDialog.show();
	}
	
	public String encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		// Base64.DEFAULT inserts line breaks into the output, and they are sent as part of the
		// string.
		String ret = Base64.encodeToString(b, Base64.DEFAULT);
		return ret;
	}


	// 调用系统裁切图片参数: uri(图片路径)
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");// 裁切
		intent.putExtra("aspectX", 1);// x轴缩放值
		intent.putExtra("aspectY", 1);// y轴缩放值
		intent.putExtra("outputX", 180);// 返回图片的宽度
		intent.putExtra("outputY", 180);// 返回图片高度

		// This asks the crop activity to return the bitmap in the result extras under "data",
		// which the REQUEST_CROP branch reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	@OnClick(R.id.title_back)
	public void backClick(View view) {
		finishActivity();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 判断(执行)资源获取成功的参数
		if (resultCode != RESULT_CANCELED) {
			// The camera branch runs before the null-data check because it reads photoPath, so it
			// still works when the camera returns no intent.
			if (requestCode == REQUEST_CAMERA) {
				// 获得照相的图片,并裁切图片
				cropImage(Uri.fromFile(new File(photoPath)));
			}
			if (data == null)
				return;
			if (requestCode == REQUEST_PICK) {
				// 获得图片,并裁切图片(调用系统裁切)
				cropImage(data.getData());
			}
			if (requestCode == REQUEST_CROP) {
				// 获得缩略图
				Bundle extras = data.getExtras();
				// When extras are missing or hold no "data" bitmap, the result is null and no
				// upload happens.
				Bitmap bitmap = extras == null ? null : (Bitmap) extras.getParcelable("data");
				if (bitmap != null) {
					uploadAvatar(bitmap);
				}
			}
			// This is reached only for a non-cancelled result with non-null data.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
