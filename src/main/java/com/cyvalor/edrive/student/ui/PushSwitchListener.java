/*
 * Applies the push toggle on the mine page. The new state goes into AppState and is saved under
 * "pushSwitch" in preferences, and the push agent for the host activity is enabled or disabled to
 * match. MineFragment attaches this listener only after setting the switch's initial state.
 */
package com.cyvalor.edrive.student.ui;

import android.widget.CompoundButton;

import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.PreferenceUtils;
import com.umeng.message.PushAgent;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MineFragment mineFragment;

    PushSwitchListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        if (checked) {
            AppState.pushEnabled = true;
            PreferenceUtils.putBoolean("pushSwitch", true);
            PushAgent.getInstance(mineFragment.frameCenter).enable();
        } else {
            AppState.pushEnabled = false;
            PreferenceUtils.putBoolean("pushSwitch", false);
            PushAgent.getInstance(mineFragment.frameCenter).disable();
        }
    }
}
