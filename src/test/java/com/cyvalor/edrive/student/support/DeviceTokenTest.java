package com.cyvalor.edrive.student.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.student.AppDriver;
import com.umeng.message.UmengRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Umeng registration id is sent to the backend as the device token after a login or on start. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTokenTest {

    backend.Backend backend;

    @Before
    public void setUp() throws InterruptedException {
        backend = AppDriver.backend();
        joinPollThreads(); // a poll thread left by an earlier test would poll again once ours sets running
    }

    @Test
    public void loginUploadsTheRegistrationId() throws InterruptedException {
        AppDriver.launch();
        assertNull(DeviceTokenManager.getInstance().tokenThread); // no token yet: nothing to poll for
        AppDriver.login("13800138001", "123456");
        assertUploadedAndKept();
    }

    @Test
    public void startWithValidTokenAndNoDeviceTokenUploadsItOnce() throws InterruptedException {
        // exp is in seconds, one hour ahead: millis / 1000 + 3600.
        long exp = System.currentTimeMillis() / 1000 + 3600;
        // The backend must know t1 for student 1001, or the upload would be refused.
        backend.data.getJSONObject("tokens").put("t1", new JSONObject().fluentPut("userid", 1001).fluentPut("exp", exp));
        signedIn("t1", exp);
        AppDriver.launch();
        assertUploadedAndKept();

        AppDriver.launch(); // next start: the device token is kept, nothing polls
        assertNull(DeviceTokenManager.getInstance().tokenThread);
    }

    @Test
    public void rejectedUploadIsNotKept() throws InterruptedException {
        long exp = System.currentTimeMillis() / 1000 + 3600;
        // The backend does not know this token, so the upload is refused.
        signedIn("unknown-to-the-backend", exp);
        AppDriver.launch();
        assertNotNull(DeviceTokenManager.getInstance().tokenThread);
        joinPollThreads(); // it polled once, uploaded, and ended
        AppDriver.idle();
        // A refused upload leaves deviceToken as "" and stores nothing in preferences or on the
        // backend.
        assertEquals("", AppState.deviceToken);
        assertNull(AppState.currentActivity.getPreferences(Context.MODE_PRIVATE).getString("deviceToken", null));
        assertNull(backend.find("students", "userid", 1001).get(0).getString("device_token"));
    }

    /** Leaves the token and its expiry in the app's preferences, as a login does. */
    private static void signedIn(String token, long exp) {
        // Written to the "MainActivity" preferences with commit(), so the write is done before
        // launch() reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
                .putString("token", token).putLong("exp", exp).commit();
    }

    /** The backend holds this device's registration id for student 1001, the app keeps it, and polling stopped. */
    private void assertUploadedAndKept() throws InterruptedException {
        AppDriver.waitUntil(() -> !TextUtils.isEmpty(AppState.deviceToken));
        String id = UmengRegistrar.getRegistrationId(RuntimeEnvironment.getApplication());
        assertEquals(id, AppState.deviceToken);
        JSONObject student = backend.find("students", "userid", 1001).get(0);
        assertEquals(id, student.getString("device_token"));
        assertEquals(2, student.getIntValue("device_type"));
        assertEquals(id, AppState.currentActivity.getPreferences(Context.MODE_PRIVATE).getString("deviceToken", null));
        assertNull(DeviceTokenManager.getInstance().tokenThread);
        assertFalse(DeviceTokenManager.getInstance().running);
        // Waits for the poll thread to end, so none is left running into the next test.
        joinPollThreads();
    }

    /** Waits for the poll threads to end (each sleeps 3 s between polls unless interrupted); fails if one goes on. */
    private static void joinPollThreads() throws InterruptedException {
        // A snapshot of the threads alive now; a 3500 ms join outlasts one 3 s sleep between
        // polls.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof TokenPollThread) {
                // Thread creation or use inside TokenPollThread is not shown, so this only waits
                // on threads of that class.
                thread.join(3500);
                assertFalse(thread.isAlive());
            }
        }
    }
}
