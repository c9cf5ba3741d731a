/*
 * Supplies the three pages of the main pager and creates each fragment lazily. It caches each
 * fragment in MainTabFragment's fields, so refreshViews and other code reach the same instances.
 */
package com.cyvalor.edrive.student.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainTabFragment mainFragment;

    public MainPagerAdapter(MainTabFragment mainFragment, FragmentManager fm) {
        super(fm);
        this.mainFragment = mainFragment;
    }

    @Override
    public int getCount() {
        // Fixed at three, matching the three bottom tabs and the three cases of getItem.
        return 3;
    }

    @Override
    public Fragment getItem(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                // A fragment is built only on its first request and reused afterwards; an index
                // outside 0 to 2 returns null.
                if (mainFragment.appointmentFragment == null) {
                    mainFragment.appointmentFragment = new EnrollFragment(); //约车 View
                }
                fragment = mainFragment.appointmentFragment;
                break;
            case 1:
                if (mainFragment.learningFragment == null) {
                    mainFragment.learningFragment = new HomeFragment();
                }
                fragment = mainFragment.learningFragment;
                break;
            case 2:
                if (mainFragment.mineFragment == null) {
                    mainFragment.mineFragment = new MineFragment();
                }
                fragment = mainFragment.mineFragment;
                break;
        }
        return fragment;
    }
}
