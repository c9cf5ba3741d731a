/*
 * Drives the notification click handler that the application holds, calling openActivity and
 * launchApp directly, and checks which activity each call starts by reading the next started
 * intent from AppDriver. With no activity set on the message the handler is expected to start
 * MainActivity. With one set it starts that class, with FLAG_ACTIVITY_NEW_TASK as its only flag.
 * The launcher path is then followed through Loading to FrameCenter.
 */
package com.cyvalor.edrive.student;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyvalor.edrive.student.ui.FrameCenter;
import com.cyvalor.edrive.student.ui.Loading;
import com.cyvalor.edrive.student.ui.MyAppointment;
import com.umeng.message.a.a;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push notification click, as the push SDK hands it to the handler MyApplication registers, opens the screen it names, else the app. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void notificationClickOpensTheScreenItNamesElseTheApp() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        a message = new a();
        message.u.put("test", "您有新的约车消息");

        // No activity has been set on the message yet, so this call has to fall back to
        // MainActivity.
        app.clickHandler.openActivity(app, message);
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        message.activity = MyAppointment.class.getName();
        app.clickHandler.openActivity(app, message);
        Intent named = AppDriver.nextStarted();
        assertEquals(MyAppointment.class.getName(), named.getComponent().getClassName());
        // Equality, not a bit test, so no flag other than NEW_TASK may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, named.getFlags()); // started from outside an activity
        // Opening the intent checks that the named screen can actually be created from it.
        AppDriver.open(named);

        app.clickHandler.launchApp(app, message);
        Intent launcher = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        AppDriver.open(launcher);
        // After MainActivity comes Loading, which only hands over to FrameCenter once 3000 ms of
        // main-thread time have passed.
        AppDriver.openNext(Loading.class);
        AppDriver.idleFor(3000);
        AppDriver.openNext(FrameCenter.class);
    }
}
