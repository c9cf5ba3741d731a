/*
 * Collects an account and password, checks them locally, and posts them to the login API. The
 * response goes to a LoginCallback, which is also given the account. The account box is prefilled
 * from AppState, then from the stored UserInfo if one exists. A toggle switches the password
 * between masked and plain text, and a separate method starts device-token polling only when no
 * device token is held yet.
 */
package com.cyvalor.edrive.student.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.cyvalor.edrive.student.api.DbHelper;
import com.cyvalor.edrive.student.entity.UserInfo;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.DeviceTokenManager;
import com.cyvalor.edrive.student.support.HttpHelper;
import com.cyvalor.edrive.student.view.MyProgressDialog;

import java.util.List;

import org.apache.http.NameValuePair;

@ContentView(R.layout.login_activity)
public class Login extends BaseActivity {

	MyProgressDialog progressDialog;
	
	@ViewInject(R.id.title_text)
	private TextView titleText;
	
	@ViewInject(R.id.root_layout)
	private RelativeLayout rootLayout;
	
	@ViewInject(R.id.login_account)
	private EditText accountInput;
	
	@ViewInject(R.id.login_password)
	private EditText passwordInput;
	
	@ViewInject(R.id.login_password_toggle)
	private ImageView passwordToggle;
	
	private boolean passwordVisible;
	
	private void initView(){
		this.titleText.setText("登录");
		
		this.accountInput.setHintTextColor(Color.parseColor(this.getString(R.color.hint_text_color)));
		this.passwordInput.setHintTextColor(Color.parseColor(this.getString(R.color.hint_text_color)));
				
		
		// When a stored user record exists, it overrides this value a few steps later.
		this.accountInput.setText(AppState.userName);
		this.accountInput.setSelection(this.accountInput.getText().length());
		
		UserInfo userInfo = DbHelper.findUserInfo(this);
		if(userInfo != null){
			this.accountInput.setText(userInfo.getUsername());
		}
		
		this.layoutViews();
	}

	private void layoutViews(){
		AppUtils.setLinearLayoutParams(rootLayout, LayoutParams.MATCH_PARENT, AppState.screenHeight / 11, 0, 0, 0, 0);
	}
	
	final void startDeviceTokenPolling(){
		
		// Null and empty both count as missing, so polling is not started when a token is already
		// held.
		if(TextUtils.isEmpty(AppState.deviceToken)){
			
			DeviceTokenManager.getInstance().start();
		}
	}
	
	//后退点击事件
	@OnClick(R.id.back_btn)
	public void backClick(View v){
		AppUtils.hideKeyboard(this, passwordInput);
		finishActivity();
	}
	
	//找回密码
	@OnClick(R.id.recover_password)
	public void recoveredPassword(View v){
		this.startActivityByClass(RecoveredPassword.class);
	} 
	
	//显示、隐藏密码
	@OnClick({R.id.login_password_left, R.id.login_password_toggle})
	public void showPassword(View v){
		
		// passwordVisible records the current state and starts false, so the first tap reveals the
		// text.
		if(!passwordVisible){
			this.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			this.passwordToggle.setImageResource(R.drawable.eys_selected);
		}else{
			this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			this.passwordToggle.setImageResource(R.drawable.eys_normal);
		}
		
		this.passwordVisible = !passwordVisible;
		// This keeps the cursor at the end of the text after the display changes.
		this.passwordInput.setSelection(this.passwordInput.getText().length());
	}
	
	//登录点击事件
	@OnClick(R.id.submit_button)
    public void submitClick(View v) {

		final String account = this.accountInput.getText().toString();
		
		// Input made only of whitespace counts as empty.
		if(account.trim().length() < 1){
			AppUtils.showToast(this, "亲,账号不能为空", Toast.LENGTH_SHORT);
			return;
		}
		
		String password = this.passwordInput.getText().toString();
		// The length is checked after trimming, but the untrimmed text is sent. For example, "
		// abcd  " trims to 4 characters and is rejected.
		if(password.trim().length() < 6){
			AppUtils.showToast(this, "亲,密码不能少于6位", Toast.LENGTH_SHORT);
			return;
		}
		
		// The keyboard is hidden only after both checks pass, so a rejected attempt does not hide
		// it.
		AppUtils.hideKeyboard(this, this.accountInput);

		List<NameValuePair> params = ApiParams.getLoginParams(account, password);
		HttpHelper httpHelper = new HttpHelper(params);
		// The request goes through HttpHelper, and the result goes to LoginCallback together with
		// the account that was typed.
		httpHelper.postRequest("https://www.drivingschool.example/api/app_base/login", new LoginCallback(this, account));
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		this.initView();
	}

}
