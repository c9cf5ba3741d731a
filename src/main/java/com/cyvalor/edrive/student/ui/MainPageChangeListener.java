/*
 * Keeps the bottom tabs in step with the pager: when a page is selected, the matching tab of
 * MainTabFragment is clicked, so its onClick restyles the tabs and sets the pager height.
 */
package com.cyvalor.edrive.student.ui;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainTabFragment mainFragment;

    MainPageChangeListener(MainTabFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0, 1 and 2 map to the appointment, learning and mine tabs; any other position
        // is ignored.
        if (position == 0) {
            mainFragment.appointmentTab.performClick();
        } else if (position == 1) {
            mainFragment.learningTab.performClick();
        } else if (position == 2) {
            mainFragment.mineTab.performClick();
        }
    }
}
