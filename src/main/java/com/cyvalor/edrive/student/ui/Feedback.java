/*
 * Feedback form: onCreate injects the views, loads the stored user record and sets up the title
 * and the input hint. The submit button rejects empty text with a toast; otherwise it hides the
 * keyboard and posts the user id and text with the session token, and a callback built with this
 * activity handles the reply.
 */
package com.cyvalor.edrive.student.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.cyvalor.edrive.student.api.DbHelper;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;
import com.cyvalor.edrive.student.support.HttpHelper;
import com.cyvalor.edrive.student.view.MyProgressDialog;

import java.util.List;

@ContentView(R.layout.activity_feedback)
public class Feedback extends BaseActivity {

	@ViewInject(R.id.activity_feedback_title_bar)
	private RelativeLayout titleBar;
	@ViewInject(R.id.activity_feedback_title_text)
	private TextView titleText;
	@OnClick(R.id.activity_feedback_title_back_button)
	public void backClick(View view){
		finishActivity();
	}
	@OnClick(R.id.activity_feedback_submit_buton)
	public void submitClick(View view){
		String feedback = feedbackInput.getText().toString();

		// TextUtils.isEmpty is true only for null or "", so text made only of spaces still gets
		// sent.
		if (TextUtils.isEmpty(feedback)) {
			AppUtils.showToast(this, "反馈内容不能为空", Toast.LENGTH_SHORT);
		} else {
			// Hiding the keyboard first keeps it from covering whatever the callback shows next.
			AppUtils.hideKeyboard(this,feedbackInput);
			
			// Relies on userInfo having been loaded in initView; the request uses the user id
			// stored with that record.
			List params = ApiParams.getUserContentParams(
					userInfo.getUserid(), feedback);
			HttpHelper httpHelper = new HttpHelper(params);
			httpHelper.postRequest("https://www.studentdrive.example/api/app_base/feedback?token="
					+ AppState.token, new FeedbackCallback(this));
			
		}		
	}
	@ViewInject(R.id.activity_feedback_feedback_edit)
	private EditText feedbackInput;
	MyProgressDialog progressDialog;

	private void initView() {
		userInfo = DbHelper.findUserInfo(this);
		titleText.setText("意见反馈");
		// getString on a color resource gives its "#…" text form, which Color.parseColor turns
		// back into a color value.
		feedbackInput.setHintTextColor(Color
				.parseColor(getString(R.color.data_hint)));
		layoutTitleBar();
	}
	
	private void layoutTitleBar() {
		AppUtils.setLinearLayoutParams(titleBar, LayoutParams.MATCH_PARENT,
				AppState.screenHeight / 11, 0, 0, 0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
	}
}
