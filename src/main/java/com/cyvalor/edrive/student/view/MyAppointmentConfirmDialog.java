/*
 * Shows a full-screen confirm dialog with a message, an optional pickup yes/no row and cancel and
 * confirm buttons. The constructors store the message, the remaining pickup count and the caller's
 * confirm listener, and onCreate builds the views through init. Tapping yes or no records the
 * choice in isPickUp, which getIsPickUp exposes to the caller.
 */
package com.cyvalor.edrive.student.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalor.edrive.student.R;

public class MyAppointmentConfirmDialog extends Dialog {
	private Context context;
	private String content;
	private Spanned content_color;
	/**
	 * Remaining pickup count shown in the row; boxed, and left null by the one-argument
	 * constructor.
	 */
	Integer number;
	/**
	 * Pickup choice: 1 means yes, 0 no and -1 none; the full constructors start it at -1.
	 */
	int isPickUp;
	private int isShowPickUp;
	private View.OnClickListener right_btn_listener;

	/**
	 * Uses the default theme and sets nothing else, so isShowPickUp is 0 and init hides the pickup
	 * row, while isPickUp keeps its default of 0.
	 */
	public MyAppointmentConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MyAppointmentConfirmDialog(Context context, Spanned content_c, int number, int isShow, View.OnClickListener right_btn_listener) {
		super(context, R.style.AppTheme_Base_FullScreenDialogTheme);
		this.context = context;
		this.content_color = content_c;
		this.number = number;
		this.isShowPickUp = isShow;
		this.right_btn_listener = right_btn_listener;
		isPickUp = -1;
	}

	public MyAppointmentConfirmDialog(Context context, String content, int number, int isShow, View.OnClickListener right_btn_listener) {
		super(context, R.style.AppTheme_Base_FullScreenDialogTheme);
		this.context = context;
		this.content = content;
		this.number = number;
		this.isShowPickUp = isShow;
		this.right_btn_listener = right_btn_listener;
		isPickUp = -1;
	}

	/**
	 * Reads the constructor's fields and is called from onCreate, so the layout is built when the
	 * dialog is created, not at construction.
	 */
	private void init() {
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_appointment_confirm, null);

		TextView dialog_appointment_confirm_message = (TextView) view.findViewById(R.id.dialog_appointment_confirm_message);

		// 是否显示接送一栏
		LinearLayout dialog_appointment_confirm_shuttle = (LinearLayout) view.findViewById(R.id.dialog_appointment_confirm_shuttle);
		// 是
		LinearLayout dialog_appointment_confirm_btn_y = (LinearLayout) view.findViewById(R.id.dialog_appointment_confirm_btn_y);
		final ImageView dialog_appointment_confirm_swich_y = (ImageView) view.findViewById(R.id.dialog_appointment_confirm_swich_y);
		final TextView dialog_appointment_confirm_shuttle_y = (TextView) view.findViewById(R.id.dialog_appointment_confirm_shuttle_y);
		// 否
		LinearLayout dialog_appointment_confirm_btn_n = (LinearLayout) view.findViewById(R.id.dialog_appointment_confirm_btn_n);
		final ImageView dialog_appointment_confirm_swich_n = (ImageView) view.findViewById(R.id.dialog_appointment_confirm_swich_n);

		Button dialog_appointment_confirm_cancle = (Button) view.findViewById(R.id.dialog_appointment_confirm_cancle);
		Button dialog_appointment_confirm_confirm = (Button) view.findViewById(R.id.dialog_appointment_confirm_confirm);

		// A non-empty plain string wins; otherwise the styled text is shown, which is null when
		// the String constructor got an empty string.
		if (!TextUtils.isEmpty(content)) {
			dialog_appointment_confirm_message.setText(content);
		} else {
			dialog_appointment_confirm_message.setText(content_color);
		}

		// The row shows only for isShow == 1; any other value hides it.
		if (isShowPickUp == 1) {
			dialog_appointment_confirm_shuttle_y.setText("接送" + "(剩余" + number + "次)");
			dialog_appointment_confirm_shuttle.setVisibility(View.VISIBLE);
			dialog_appointment_confirm_btn_y.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Selecting yes shows the count one lower, e.g. 3 becomes 2, and turns the no
					// switch off; tapping yes again restores 3 and clears the choice.
					if (isPickUp != 1) {
						dialog_appointment_confirm_swich_y.setImageResource(R.drawable.bg_switch);
						dialog_appointment_confirm_shuttle_y.setText("接送" + "(剩余" + (number - 1) + "次)");
						dialog_appointment_confirm_swich_n.setImageResource(R.drawable.bg_switch_off);
						isPickUp = 1;
					} else {
						dialog_appointment_confirm_swich_y.setImageResource(R.drawable.bg_switch_off);
						dialog_appointment_confirm_shuttle_y.setText("接送" + "(剩余" + String.valueOf(number) + "次)");
						isPickUp = -1;
					}
				}
			});

			dialog_appointment_confirm_btn_n.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The yes and no buttons each toggle isPickUp between their own value and -1;
					// choosing one switches the other off, so only the last choice looks switched on.
					if (isPickUp != 0) {
						dialog_appointment_confirm_swich_n.setImageResource(R.drawable.bg_switch);
						dialog_appointment_confirm_swich_y.setImageResource(R.drawable.bg_switch_off);
						// Restores the full count, undoing the decrement shown by a yes selection.
						dialog_appointment_confirm_shuttle_y.setText("接送" + "(剩余" + String.valueOf(number) + "次)");
						isPickUp = 0;
					} else {
						dialog_appointment_confirm_swich_n.setImageResource(R.drawable.bg_switch_off);
						isPickUp = -1;
					}
				}
			});
		} else {
			dialog_appointment_confirm_shuttle.setVisibility(View.GONE);
		}

		dialog_appointment_confirm_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Confirm runs only the caller's listener; nothing here dismisses the dialog.
		dialog_appointment_confirm_confirm.setOnClickListener(right_btn_listener);

		setContentView(view);
	}

	public int getIsPickUp() {
		return isPickUp;
	}

	public int getIsShowPickUp() {
		return isShowPickUp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
}
