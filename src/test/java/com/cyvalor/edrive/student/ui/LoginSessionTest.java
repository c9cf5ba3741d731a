/*
 * Tests the login flow and what the stored session does afterwards. Logging in from the mine tab
 * stores the user and fills both tabs. Refusals, whether local or from the server, leave no token
 * and no stored user. The other tests log in, then call expire() to backdate the token's expiry on
 * the server, in AppState and in preferences together. A guarded tile or a restart must then
 * refresh the token, or, when pushed past the server's refresh window, end the session and open
 * Login.
 */
package com.cyvalor.edrive.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvalor.edrive.student.AppDriver;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.api.DbHelper;
import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in, and the session it leaves: kept over a restart, refreshed when expired, ended when refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    private backend.Backend server;

    @Before
    public void setUp() {
        server = AppDriver.backend();
    }

    @Test
    public void loginFromMineStoresTheUserAndShowsItOnHomeAndMine() {
        FrameCenter frameCenter = (FrameCenter) AppDriver.launch();
        frameCenter.findViewById(R.id.mine_tab).performClick();
        TextView nickname = frameCenter.findViewById(R.id.nickname);
        assertEquals("点击登录", nickname.getText().toString());
        nickname.performClick();
        Login login = AppDriver.openNext(Login.class);
        submit(login, "13800138001", "123456");
        AppDriver.waitUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The logged-in user is read back from the local database.
        assertEquals("13800138001", DbHelper.findUserInfo(login).getUsername());

        // Resuming the main screen, as on returning from Login, puts the new name on both tabs.
        AppDriver.resume(frameCenter);
        assertEquals("张三", nickname.getText().toString());
        assertEquals("张三", ((TextView) frameCenter.findViewById(R.id.my_nickname)).getText().toString());
    }

    @Test
    public void loginRefusesEmptyAccountShortPasswordAndWrongPassword() {
        FrameCenter frameCenter = (FrameCenter) AppDriver.launch();
        frameCenter.findViewById(R.id.layout_my_appointments).performClick();
        Login login = AppDriver.openNext(Login.class);
        // A single space counts as no account, five characters are under the six-character
        // minimum, and a wrong seven-character password reaches the server and is refused there.
        String[][] cases = {{" ", "123456", "亲,账号不能为空"}, {"13800138001", "12345", "亲,密码不能少于6位"},
            {"13800138001", "1234567", "用户名或密码错误"}};
        for (String[] c : cases) {
            submit(login, c[0], c[1]);
            // Each case waits for its own message before the next is submitted.
            AppDriver.waitUntil(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(login.isFinishing());
        assertEquals("", AppState.token);
        assertNull(DbHelper.findUserInfo(login));
    }

    @Test
    public void afterRestartTheSavedTokenOpensAGuardedScreen() {
        loggedIn();
        String token = AppState.token;
        FrameCenter frameCenter = (FrameCenter) AppDriver.restart();
        // The token is restored from storage on restart.
        assertEquals(token, AppState.token);
        assertEquals("张三", ((TextView) frameCenter.findViewById(R.id.my_nickname)).getText().toString());
        frameCenter.findViewById(R.id.layout_my_appointments).performClick();
        // The guarded tile opens its screen directly, without Login in between.
        assertEquals(MyAppointments.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenIsRefreshedBeforeTheScreenOpens() {
        FrameCenter frameCenter = loggedIn();
        // A native screen, a web page and a mine-tab page, each behind the session check.
        Object[][] tiles = {{R.id.layout_my_appointments, MyAppointments.class}, {R.id.layout_complaint, PublicH5Page.class},
            {R.id.feedback, Feedback.class}};
        for (Object[] tile : tiles) {
            // Each round expires the token currently held, which is the one refreshed in the round
            // before.
            String old = expire(0);
            frameCenter.findViewById((Integer) tile[0]).performClick();
            // A one-element array lets the lambda store the intent it found, since locals captured
            // by a lambda must be effectively final.
            Intent[] started = {null};
            AppDriver.waitUntil(() -> (started[0] = AppDriver.nextStarted()) != null);
            assertEquals(((Class<?>) tile[1]).getName(), started[0].getComponent().getClassName());
            assertNotEquals(old, AppState.token);
            // On the server, the new token must belong to the same student, 1001.
            assertEquals(1001, server.studentByToken(AppState.token).getIntValue("userid"));
        }
        String token = AppState.token;
        // The refreshed token was saved, so a restart keeps it.
        AppDriver.restart();
        assertEquals(token, AppState.token);
    }

    @Test
    public void afterRestartAnExpiredTokenIsRefreshedAndHomeAndMineLoad() {
        loggedIn();
        String old = expire(0);
        loaded((FrameCenter) AppDriver.restart());
        assertNotEquals(old, AppState.token);
        // No Login screen is started by the refresh during the restart.
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void aRefreshAnsweredExpiredTokenEndsTheSessionAndOpensLogin() {
        FrameCenter frameCenter = loggedIn();
        // Backdating by the server's refresh window as well puts the token beyond the point where
        // it can be refreshed.
        expire(server.data.getLongValue("refreshWindow"));
        frameCenter.findViewById(R.id.layout_my_appointments).performClick();
        AppDriver.waitUntil(() -> "token过期,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Login.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertEquals("", AppState.token);
        assertNull(DbHelper.findUserInfo(frameCenter));
        // A restart does not bring back the ended session.
        AppDriver.restart();
        assertEquals("", AppState.token);
    }

    /** 张三 logged in, once home and mine have loaded. */
    private static FrameCenter loggedIn() {
        return loaded((FrameCenter) AppDriver.loggedIn("13800138001", "123456"));
    }

    /** Waits until home shows 张三's next lesson and mine his school (both need a valid token). */
    private static FrameCenter loaded(FrameCenter frameCenter) {
        TextView school = frameCenter.findViewById(R.id.school_name);
        AppDriver.waitUntil(() -> frameCenter.findViewById(R.id.layout_my_course_info).getVisibility() == View.VISIBLE
                && "成都平安驾校".equals(school.getText().toString()));
        return frameCenter;
    }

    private static void submit(Login login, String account, String password) {
        ((TextView) login.findViewById(R.id.login_account)).setText(account);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        // Sets both fields and presses submit; the reply is not awaited here.
        login.findViewById(R.id.submit_button).performClick();
    }

    /** Lets the session's token expire, here and on the server (a minute ago, plus the given seconds); returns it. */
    private String expire(long longer) {
        // One minute before now, minus the extra seconds, in epoch seconds: at now = 1,000,000
        // with longer 0 this gives 999,940.
        long exp = System.currentTimeMillis() / 1000 - 60 - longer;
        server.data.getJSONObject("tokens").getJSONObject(AppState.token).put("exp", exp);
        AppState.tokenExpiry = exp;
        // Also saved under exp, so a restart reads the same past expiry.
        PreferenceUtils.putLong("exp", exp);
        return AppState.token;
    }
}
