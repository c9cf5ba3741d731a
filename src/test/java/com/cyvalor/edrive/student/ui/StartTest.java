/*
 * Starting the app: a launch lands on FrameCenter with the bottom bar shown and the learning tab
 * selected, and a recreated FrameCenter holds a single view in its container. With no active
 * network, the launcher shows a dialog whose buttons open Wi-Fi settings or finish it, and nothing
 * else is started. The last test clicks every ordered pair of the three tabs and checks the pager
 * page and the selected tab text.
 */
package com.cyvalor.edrive.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import com.cyvalor.edrive.student.AppDriver;
import com.cyvalor.edrive.student.MainActivity;
import com.cyvalor.edrive.student.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start (launcher → Loading → FrameCenter, or the no-network dialog) and switching tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void firstStartLandsOnHomeTab() {
        FrameCenter frameCenter = (FrameCenter) AppDriver.launch();
        View tabs = frameCenter.findViewById(R.id.bottom_bar);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The learning tab is selected and its 理论学习 entry is among the visible texts.
        assertTrue(frameCenter.findViewById(R.id.learning_tab_text).isSelected());
        assertTrue(AppDriver.texts(frameCenter.getWindow().getDecorView()).contains("理论学习"));
    }

    @Test
    public void aRecreatedHomeKeepsOneMainFragment() {
        AppDriver.launch();
        // A second FrameCenter is built and recreated; its container must hold exactly one view,
        // the static mainFragment's, so recreation doesn't leave a second main fragment.
        org.robolectric.android.controller.ActivityController<FrameCenter> home = Robolectric.buildActivity(FrameCenter.class).setup();
        home.recreate();
        android.view.ViewGroup container = home.get().findViewById(R.id.activity_frame_center_container);
        assertEquals(1, container.getChildCount());
        assertEquals(FrameCenter.mainFragment.getView(), container.getChildAt(0));
    }

    @Test
    public void withoutNetworkTheLauncherOffersSettingsOrExit() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without active network info, building MainActivity must show the no-network dialog and
        // start no activity.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains("没有检测到网络连接!"));
        assertEquals(null, AppDriver.nextStarted());

        // 设置 must start ACTION_WIFI_SETTINGS, and 退出 must finish the launcher.
        AppDriver.click(dialog, "设置");
        Intent settings = AppDriver.nextStarted();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        AppDriver.click(dialog, "退出");
        assertTrue(main.isFinishing());
    }

    @Test
    public void everyTabReachesTheOtherTwo() {
        FrameCenter frameCenter = (FrameCenter) AppDriver.launch();
        // Each entry is a tab's view id, its text view id and its pager index: appointment 0,
        // learning 1, mine 2.
        int[][] tabs = {{R.id.appointment_tab, R.id.appointment_tab_text, 0}, {R.id.learning_tab, R.id.learning_tab_text, 1}, {R.id.mine_tab, R.id.mine_tab_text, 2}};
        android.support.v4.view.ViewPager pager = frameCenter.findViewById(R.id.viewpager);
        // All nine ordered pairs, a tab to itself included: go to the first tab, require the
        // second to be shown, click it, then check the pager index and that its text is selected.
        for (int[] from : tabs) {
            for (int[] to : tabs) {
                frameCenter.findViewById(from[0]).performClick();
                View tab = frameCenter.findViewById(to[0]);
                assertTrue(tab.isShown());
                tab.performClick();
                AppDriver.idle();
                assertEquals(to[2], pager.getCurrentItem());
                assertTrue(frameCenter.findViewById(to[1]).isSelected());
            }
        }
    }
}
