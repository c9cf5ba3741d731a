package com.cyvalor.edrive.student.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvalor.edrive.student.support.AppUtils;

/**
 * 手机号输入监听: 手机号有效时才可获取验证码
 *
 */
class PhoneTextWatcher implements TextWatcher {

    final RecoveredPassword page;

    PhoneTextWatcher(RecoveredPassword page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, deletions included, so the code button is disabled again as soon
        // as the number stops being valid.
        page.updateCodeButton(AppUtils.isValidPhone(s.toString()));
    }

}
