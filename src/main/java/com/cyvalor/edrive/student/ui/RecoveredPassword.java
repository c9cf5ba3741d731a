/*
 * Runs the first step of password recovery, where the user enters a phone number, asks for a code
 * and types that code back before moving on to the reset screen. getCode makes a random four-digit
 * code on the device, keeps it in verifyCode and posts the phone number and code to an SMS
 * endpoint through HttpHelper. nextClick checks the typed code against that stored value and, on a
 * match, opens ResetPassword with the phone number as the "userName" extra. The SMS receiver is
 * registered during onCreate and unregistered in onDestroy, so these two calls must stay paired.
 */
package com.cyvalor.edrive.student.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.cyvalor.edrive.student.support.SmsCodeReceiver;

import java.security.SecureRandom;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 找回密码第一步,输入手机号
 * 
 */
@ContentView(R.layout.recored_password)
public class RecoveredPassword extends BaseActivity {

	@ViewInject(R.id.title)
	private RelativeLayout titleLayout;

	@ViewInject(R.id.title_txt)
	private TextView titleView;

	@ViewInject(R.id.phone)
	private EditText phoneEdit;

	@ViewInject(R.id.code)
	EditText codeEdit;

	@ViewInject(R.id.get_code)
	Button codeButton;

	/**
	 * Built in initViews with a 60000 ms total and 1000 ms ticks, so it runs sixty one-second
	 * ticks; it is given this activity.
	 */
	ResendCountDownTimer countDownTimer; // 重发验证码倒计时工具

	// 接收短信的消息处理器
	private Handler handler;

	private SmsCodeReceiver smsReceiver;


	/**
	 * Replaced on every valid getCode call, so nextClick accepts only the most recently generated
	 * code.
	 */
	private String verifyCode = ""; // 验证码

	private void initViews() {
		// Must be created before registerSmsReceiver runs, because the receiver is built with this
		// handler.
		handler = new SmsHandler(this); // 处理接收到的短信
		countDownTimer = new ResendCountDownTimer(this, 60000, 1000);
		titleView.setText("找回密码");
		phoneEdit.setHintTextColor(Color.parseColor(getString(R.string.hint_color)));
		codeEdit.setHintTextColor(Color.parseColor(getString(R.string.hint_color)));
		// 如果手机号有效,则自动填充上,少用户输入次数
		if (!TextUtils.isEmpty(AppState.userName)
				&& AppUtils.isValidPhone(AppState.userName)) {
			phoneEdit.setText(AppState.userName);
			// Puts the cursor after the prefilled number so the user can keep typing or delete
			// from the end.
			phoneEdit.setSelection(phoneEdit.getText().length());
		}
		// The button starts disabled; updateCodeButton(true) turns it back on and resets its
		// label.
		updateCodeButton(false); // 初始禁用“获取验证码”的按钮
		bindPhoneWatcher(); // 绑定手机号监听器
		registerSmsReceiver(); // 注册接收短信广播
		layoutTitle();
	}

	private void layoutTitle() {
		AppUtils.setLinearLayoutParams(titleLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				AppState.screenHeight / 11, 0, 0, 0, 0);
	}

	// 注册接收短信广播
	private void registerSmsReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// SMS_RECEIVED is an ordered broadcast, so the highest priority asks for this receiver to
		// be called before receivers with lower priority.
		filter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsCodeReceiver(handler);
		registerReceiver(smsReceiver, filter);
	}

	// 绑定手机号监听器
	private void bindPhoneWatcher() {
		PhoneTextWatcher phoneTextWatcher = new PhoneTextWatcher(this);
		phoneEdit.addTextChangedListener(phoneTextWatcher);
	}

	// 随机生成一个4位数字
	private int generateRandomCode() {
		// nextInt(9000) gives 0 to 8999, and adding 1000 gives 1000 to 9999, so the code always
		// has four digits: 0 becomes 1000 and 8999 becomes 9999.
		return new SecureRandom().nextInt(9000) + 1000;
	}

	// 更新验证码获取的按钮
	void updateCodeButton(boolean enable) {
		// Enabling restores the background, the clickable state and the "获取验证码" label, while
		// disabling changes only the background and the clickable state and leaves the current
		// text as it is.
		if (enable) {
			codeButton.setBackgroundResource(R.drawable.exam_btn_bg);
			codeButton.setEnabled(true);
			codeButton.setText("获取验证码");
		} else {
			codeButton.setBackgroundResource(R.color.code_bg);
			codeButton.setEnabled(false);
		}
	}

	@OnClick(R.id.back)
	public void backClick(View view) {
		AppUtils.hideKeyboard(this, phoneEdit);
		finishActivity();
	}

	// 获取验证码
	@OnClick(R.id.get_code)
	public void getCode(View view) {
		String phone = phoneEdit.getText().toString();
		// 格式非法，弹出提示
		if (!AppUtils.isValidPhone(phone)) {
			AppUtils.showToast(this, "手机号格式不正确", Toast.LENGTH_SHORT);
		} else { // 格式正确，生成随机4位数
			// The int becomes its decimal text, for example 4821 becomes "4821", and this value
			// replaces any earlier code.
			verifyCode = generateRandomCode() + "";
			Log.d("EDriveStudent", "4位随机数已生成");
			sendCode(phone, verifyCode);
		}
	}

	@OnClick(R.id.next)
	public void nextClick(View view) {
		// This local variable hides the field, so the comparison below uses this.verifyCode to
		// reach the stored code.
		String verifyCode = codeEdit.getText().toString();
		// Input made only of spaces counts as empty, but the equality check uses the untrimmed
		// text, so " 4821" does not match "4821".
		if (verifyCode.trim().length() == 0) {
			// 请输入验证码
			AppUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
		} else if (!verifyCode.equals(this.verifyCode)) {
			// 验证码不正确
			AppUtils.showToast(this, "验证码不正确", Toast.LENGTH_SHORT);
		} else { // 跳到重置密码界面
			AppUtils.hideKeyboard(this, codeEdit);
			String phone = phoneEdit.getText().toString();
			Intent intent = new Intent(RecoveredPassword.this,
					ResetPassword.class);
			// ResetPassword reads this same "userName" key and uses it as the account for the new
			// password.
			intent.putExtra("userName", phone);
			startActivityWithAnim(intent);
		}
	}

	// 发送验证码
	private void sendCode(String mobile, String code) {
		// The phone number and generated code become form pairs, and SmsSendCallback gets this
		// activity to deal with the reply.
		List<NameValuePair> codeParams = ApiParams.getVerifyCodeParams(mobile,
				code);
		HttpHelper helper = new HttpHelper(codeParams);
		helper.postRequest("https://sms.sms-gateway.example/api.php",
				new SmsSendCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before initViews, because initViews uses the annotated view fields.
		ViewUtils.inject(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registerReceiver call made in registerSmsReceiver.
		unregisterReceiver(smsReceiver);
	}
}
