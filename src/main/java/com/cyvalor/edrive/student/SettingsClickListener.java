/*
 * Dialog button handler that dismisses MainActivity's confirm dialog and opens the system Wi-Fi
 * settings. MainActivity stays open and checks the network again when it resumes.
 */
package com.cyvalor.edrive.student;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Dialog进入网络设置监听
 */
class SettingsClickListener implements View.OnClickListener {

    final MainActivity activity;

    SettingsClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(intent);
    }
}
