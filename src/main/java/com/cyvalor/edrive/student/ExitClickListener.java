/*
 * Dialog button handler that dismisses MainActivity's confirm dialog and then finishes that
 * activity without the close animation.
 */
package com.cyvalor.edrive.student;

import android.view.View;

/**
 * Dialog退出应用监听
 */
class ExitClickListener implements View.OnClickListener {

    final MainActivity activity;

    ExitClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.finish();
    }
}
