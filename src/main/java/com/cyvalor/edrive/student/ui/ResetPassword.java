/*
 * Runs the second step of password recovery. It takes the phone number passed as the "userName"
 * extra, lets the user switch the new-password field between masked and plain text, and when reset
 * is tapped posts the phone number and new password through HttpHelper, with ResetPasswordCallback
 * handling the reply.
 */
package com.cyvalor.edrive.student.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cyvalor.edrive.student.view.MyProgressDialog;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 找回密码第二步，输入新密码
 * 
 * 
 */
@ContentView(R.layout.reset_password)
public class ResetPassword extends BaseActivity {
	@ViewInject(R.id.title)
	private RelativeLayout titleLayout;

	@ViewInject(R.id.title_txt)
	private TextView titleView;

	@ViewInject(R.id.new_password)
	private EditText passwordEdit;

	@ViewInject(R.id.eye)
	private ImageView eyeIcon;

	/**
	 * Starts false, so the first tap on the eye or hide control shows the password as plain text.
	 */
	private boolean passwordVisible; // 为true时,密码以明文显示

	private String userName; // 用户名

	MyProgressDialog progressDialog;

	private void initViews() {
		titleView.setText("重置密码");
		// This key must match the putExtra call in RecoveredPassword; if the extra is missing,
		// userName is null.
		userName = getIntent().getStringExtra("userName");
		passwordEdit.setHintTextColor(Color.parseColor(getString(R.string.hint_color)));
		layoutTitle();
	}

	private void layoutTitle() {
		AppUtils.setLinearLayoutParams(titleLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				AppState.screenHeight / 11, 0, 0, 0, 0);
	}

	@OnClick(R.id.back)
	public void backClick(View view) {
		AppUtils.hideKeyboard(this, passwordEdit);
		finishActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initViews();
	}

	@OnClick({ R.id.hide, R.id.eye })
	public void showPassword(View view) {
		if (!passwordVisible) {
			// HideReturnsTransformationMethod shows the characters as typed, and the icon changes
			// to match the new state.
			passwordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			eyeIcon.setImageResource(R.mipmap.seebox);
		} else {
			passwordEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			eyeIcon.setImageResource(R.mipmap.notseebox);
		}
		// 翻转,让它显示或隐藏
		passwordVisible = !passwordVisible;
		// Moves the cursor to the end of the text after the display mode changes, so typing
		// continues from the last character.
		passwordEdit.setSelection(passwordEdit.getText().length());
	}

	@OnClick(R.id.reset)
	public void resetPassword(View view) {
		String newPassword = passwordEdit.getEditableText().toString();
		// 密码最少6位
		if (newPassword.trim().length() < 6) {
			AppUtils.showToast(this, "亲,密码最少为6位", Toast.LENGTH_SHORT);
		} else {
			AppUtils.hideKeyboard(this, passwordEdit);
			// The new password is sent together with the phone number that was carried over from
			// the first step.
			List<NameValuePair> params = ApiParams.getPhoneLoginParams(
					userName, newPassword);
			HttpHelper helper = new HttpHelper(params);
			helper.postRequest("https://www.driving-school.example/api/app_base/editPasswod",
					new ResetPasswordCallback(this));
		}
	}
}
