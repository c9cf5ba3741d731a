/*
 * Checks the double-back exit on the main screen. The first back press shows a toast and starts no
 * animation. A second press within two seconds puts the exit animation on the root view, and
 * idling the looper then raises AppDriver.ExitReached. A press after the window just shows the
 * toast again.
 */
package com.cyvalor.edrive.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.cyvalor.edrive.student.AppDriver;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.view.ExitAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Leaving the app with back on FrameCenter: a toast first, the exit animation on a second back within 2 s. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    FrameCenter frameCenter;
    View root;

    @Before
    public void setUp() {
        AppDriver.backend();
        frameCenter = (FrameCenter) AppDriver.launch();
        root = frameCenter.findViewById(R.id.root);
        // From here on, the app's exit is reported as ExitReached instead of ending the run, which
        // the first test relies on.
        AppDriver.stopShortOfExit();
    }

    @Test
    public void secondBackWithin2sPlaysTheExitAnimationThenExits() {
        back();
        AppDriver.idle();
        assertEquals("再按一次,退出e学车", ShadowToast.getTextOfLatestToast());
        assertNull(root.getAnimation());

        back();
        assertTrue(root.getAnimation() instanceof ExitAnimation);
        assertThrows(AppDriver.ExitReached.class, AppDriver::idle);
    }

    @Test
    public void backAfter2sAsksAgain() throws InterruptedException {
        back();
        // 2100 ms is past the 2000 ms window, so the next press counts as a first press again and
        // shows a second toast.
        Thread.sleep(2100);
        back();
        AppDriver.idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(root.getAnimation());
    }

    /**
     * A full press, key down then key up, as a device sends it.
     */
    private void back() {
        frameCenter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frameCenter.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
