/*
 * Quits the app when the exit animation started by MainTabFragment.playExitAnimation finishes;
 * start and repeat events are ignored.
 */
package com.cyvalor.edrive.student.ui;

import android.view.animation.Animation;

import com.cyvalor.edrive.student.support.AppUtils;

class ExitAnimationListener implements Animation.AnimationListener {
    final MainTabFragment mainFragment;

    ExitAnimationListener(MainTabFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AppUtils.exitApp();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
