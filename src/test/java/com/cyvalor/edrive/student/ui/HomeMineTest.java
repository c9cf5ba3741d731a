/*
 * Exercises the main screen's two tabs against the in-memory backend. On the home tab, the tests
 * check the banner pager against the server's banner colours and the course card for a student
 * with a booked slot and for one without. On the mine tab, they check the student's name, message
 * count, avatar and manager line. They also check that the push switch survives restarts and that
 * logout clears both the session and the screen. Images are matched by sampling one pixel in
 * shows(), and asynchronous loads are awaited with waitUntil or settle.
 */
package com.cyvalor.edrive.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyvalor.edrive.student.AppDriver;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.api.DbHelper;
import com.cyvalor.edrive.student.support.AppState;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home (学车) and mine (我的) tabs: banners, the next lesson, the student's page, push switch, logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeMineTest {

    private backend.Backend server;

    @Before
    public void setUp() {
        server = AppDriver.backend();
    }

    @Test
    public void theServersBannersShowInThePager() {
        FrameCenter frameCenter = (FrameCenter) AppDriver.launch();
        ViewPager pager = frameCenter.findViewById(R.id.top_viewpager).findViewById(R.id.view_pager);
        // The adapter is set only once the banner list has arrived, so its count can be read after
        // this.
        AppDriver.waitUntil(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // instantiateItem builds each page's ImageView directly, without scrolling the pager.
            ImageView page = (ImageView) pager.getAdapter().instantiateItem(pager, i);
            String colour = server.data.getJSONArray("banners").getJSONObject(i).getString("color");
            AppDriver.waitUntil(() -> shows(page, colour));
        }
        // Reaching item 1 shows that the carousel moved on from page 0 by itself.
        AppDriver.waitUntil(() -> pager.getCurrentItem() == 1); // the carousel turns every 3 s
    }

    @Test
    public void theCourseCardShowsTheBookedLessonOrTheEmptyHint() {
        FrameCenter frameCenter = (FrameCenter) AppDriver.loggedIn("13800138001", "123456");
        View card = frameCenter.findViewById(R.id.layout_my_course_info);
        AppDriver.waitUntil(() -> card.getVisibility() == View.VISIBLE);
        // Slot 2 is the booked lesson; its start time is stored in epoch seconds.
        long start = server.find("slots", "id", 2).get(0).getLongValue("startime");
        // Formats that time as month-day plus the Chinese weekday in brackets, in the device's
        // zone, which the card must match.
        String day = DateTimeFormatter.ofPattern("MM-dd  (EEE)", Locale.CHINA).format(Instant.ofEpochSecond(start).atZone(ZoneId.systemDefault()));
        assertEquals("科三  " + day, text(frameCenter, R.id.my_course_title));
        assertEquals("10:00 ~ 12:00", text(frameCenter, R.id.my_course_time));
        assertEquals(View.GONE, frameCenter.findViewById(R.id.my_course_empty).getVisibility());

        frameCenter.findViewById(R.id.mine_tab).performClick();
        frameCenter.findViewById(R.id.logout_button).performClick();
        // Logging out and in as another account while the screen stays alive checks that the card
        // is rebuilt rather than kept.
        AppDriver.login("lisi", "lisi2024"); // no lesson booked
        AppDriver.resume(frameCenter);
        AppDriver.settle();
        assertEquals(View.VISIBLE, frameCenter.findViewById(R.id.my_course_empty).getVisibility());
        assertEquals(View.GONE, card.getVisibility());
        // A second resume must not bring back the previous student's card.
        AppDriver.resume(frameCenter); // back from another screen: still lisi's own card
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void mineShowsTheStudentAndDialsTheManager() {
        FrameCenter frameCenter = mine();
        assertEquals("张三", text(frameCenter, R.id.nickname));
        assertEquals("1", text(frameCenter, R.id.message_count));
        assertEquals(View.VISIBLE, frameCenter.findViewById(R.id.message_count).getVisibility());
        assertEquals("我的客户经理  13900001111", text(frameCenter, R.id.manager_call_text));
        ImageView avatar = frameCenter.findViewById(R.id.avatar);
        // The avatar must be the picture the server serves in student 1001's colour.
        AppDriver.waitUntil(() -> shows(avatar, server.find("students", "userid", 1001).get(0).getString("color")));
        frameCenter.findViewById(R.id.manager_call).performClick();
        Intent dial = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001111", dial.getDataString());

        // With the phone blanked on the server, the next resume reloads the line without a number,
        // and the button then refuses to dial.
        server.data.getJSONObject("school").getJSONObject("client_manager").put("phone", "");
        AppDriver.resume(frameCenter);
        AppDriver.waitUntil(() -> "我的客户经理  ".equals(text(frameCenter, R.id.manager_call_text)));
        frameCenter.findViewById(R.id.manager_call).performClick();
        assertEquals("驾校未设置客户经理电话号码", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void thePushSwitchIsKeptOverARestart() {
        FrameCenter frameCenter = (FrameCenter) AppDriver.launch();
        frameCenter.findViewById(R.id.mine_tab).performClick();
        ToggleButton toggle = frameCenter.findViewById(R.id.push_switch);
        assertTrue(toggle.isChecked());
        // Each toggle updates AppState.pushEnabled at once, and each restart reads the saved
        // choice back into the switch.
        toggle.performClick();
        assertFalse(AppState.pushEnabled);
        frameCenter = (FrameCenter) AppDriver.restart();
        frameCenter.findViewById(R.id.mine_tab).performClick();
        toggle = frameCenter.findViewById(R.id.push_switch);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(AppState.pushEnabled);
        frameCenter = (FrameCenter) AppDriver.restart();
        assertTrue(((ToggleButton) frameCenter.findViewById(R.id.push_switch)).isChecked());
    }

    @Test
    public void logoutClearsTheSessionAndTheScreen() {
        FrameCenter frameCenter = mine();
        frameCenter.findViewById(R.id.logout_button).performClick();
        assertEquals("已退出当前账号", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", text(frameCenter, R.id.nickname));
        assertEquals("未绑定驾校", text(frameCenter, R.id.school_name));
        // isShown is false if either the button or one of its parents is hidden.
        assertFalse(frameCenter.findViewById(R.id.logout_button).isShown());
        // The stored user row is removed as well as the screen being reset.
        assertNull(DbHelper.findUserInfo(frameCenter));
        frameCenter.findViewById(R.id.my_appointment).performClick();
        // With no session, a guarded row opens Login instead of its page.
        assertEquals(Login.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        frameCenter = (FrameCenter) AppDriver.restart();
        // The token stays empty after a restart, so the old one was not kept in storage.
        assertEquals("", AppState.token);
        assertEquals("点击登录", text(frameCenter, R.id.nickname));
    }

    /** Logged in as 张三, on the mine tab once its page has loaded. */
    private static FrameCenter mine() {
        FrameCenter frameCenter = (FrameCenter) AppDriver.loggedIn("13800138001", "123456");
        frameCenter.findViewById(R.id.mine_tab).performClick();
        // Waits for the school name, which appears only once the student's page has loaded.
        AppDriver.waitUntil(() -> "成都平安驾校".equals(text(frameCenter, R.id.school_name)));
        return frameCenter;
    }

    private static String text(FrameCenter frameCenter, int id) {
        // Reads a TextView's current text as a String.
        return ((TextView) frameCenter.findViewById(id)).getText().toString();
    }

    /** Whether the image shows the picture of that colour the server serves (decoded as RGB_565). */
    private static boolean shows(ImageView image, String colour) {
        // False until a bitmap is set, so waitUntil keeps polling while the image loads.
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Samples the centre pixel, away from any edges.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int expected = Color.parseColor(colour);
        // RGB_565 keeps 5 bits for red and blue and 6 for green, so a channel can come back up to
        // 7 below its source value, for example red 0xFF read as 0xF8; a tolerance under 8 accepts
        // that.
        return Math.abs(Color.red(pixel) - Color.red(expected)) < 8 && Math.abs(Color.green(pixel) - Color.green(expected)) < 8
                && Math.abs(Color.blue(pixel) - Color.blue(expected)) < 8;
    }
}
