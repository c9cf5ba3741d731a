/*
 * Tests the version check that FrameCenter runs on start, against the backend's "version" record.
 * setUp raises that record to 1.0.1, and the app counts as 1.0.0. Each test launches, waits for a
 * MyVersionUpdateDialog and clicks through to a MyDownloadDialog, then follows one path:
 * completed, failed, cancelled, forced, or no offer. Dialogs are read through ShadowDialog and
 * started activities through AppDriver.nextStarted. setUp and tearDown share firstMissing, so only
 * the directories the download created are removed.
 */
package com.cyvalor.edrive.student.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvalor.edrive.student.AppDriver;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.view.MyDownloadDialog;
import com.cyvalor.edrive.student.view.MyVersionUpdateDialog;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check on FrameCenter's start, the APK download and its signature check. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /** Where the app downloads version 1.0.1: an absolute /sdcard path on this host (app_download_path). */
    final File apk = new File(RuntimeEnvironment.getApplication().getString(R.string.app_download_path), "edrive_student_1.0.1.apk");
    /**
     * The topmost directory on the APK's path that did not exist before the test; tearDown deletes
     * down to it and no higher.
     */
    File firstMissing;
    backend.Backend backend;

    @Before
    public void setUp() {
        backend = AppDriver.backend();
        backend.data.getJSONObject("version").put("version", "1.0.1");
        firstMissing = apk;
        // Climbs while the parent is missing. For a/b/c.apk with only a existing, it stops at a/b,
        // because the parent of a/b exists.
        while (!firstMissing.getParentFile().exists()) {
            firstMissing = firstMissing.getParentFile();
        }
    }

    /** Removes the APK and the directories the download made. */
    @After
    public void tearDown() {
        // File first, then each parent, so every directory is empty when deleted. With a/b/c.apk
        // this deletes c.apk, then a/b, and stops at a.
        for (File f = apk; f != null && !f.equals(firstMissing.getParentFile()); f = f.getParentFile()) {
            f.delete();
        }
    }

    @Test
    public void newerVersionShowsNotesDownloadsAndRefusesTheUnsignedApk() {
        Dialog update = launchUntilUpdateOffered();
        List<String> texts = AppDriver.texts(update.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("1. 修复已知问题", "以后再说", "立即更新")));

        update.findViewById(R.id.confirm).performClick();
        assertFalse(update.isShowing());
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof MyDownloadDialog);
        assertEquals("取消下载", ((TextView) download.findViewById(R.id.dialog_download_cancel)).getText().toString());
        // The download dialog closes itself when the download ends; progress 100 and the file on
        // disk show that it completed rather than failed.
        AppDriver.waitUntil(() -> !download.isShowing());
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.progress)).getProgress());
        assertTrue(apk.isFile());
        // the stand-in's APK is not signed as the app: no install is offered, and it is no failure either
        assertNull(AppDriver.nextStarted());
        assertNotEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadSaysSoAndInstallsNothing() {
        Dialog update = launchUntilUpdateOffered();
        // Set after the offer is showing, so only the download request sees the changed version.
        backend.data.getJSONObject("version").put("version", "1.0.2"); // the 1.0.1 APK is gone: 404
        update.findViewById(R.id.confirm).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        AppDriver.waitUntil(() -> !download.isShowing());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // A failed download must leave no partial APK behind.
        assertFalse(apk.exists());
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void cancellingTheDownloadStopsItAndKeepsTheApp() {
        launchUntilUpdateOffered().findViewById(R.id.confirm).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        // Arms AppDriver so that an exit surfaces as ExitReached; here the cancel click returns
        // normally, so a non-forced cancel does not exit.
        AppDriver.stopShortOfExit();
        download.findViewById(R.id.dialog_download_cancel).performClick();
        assertFalse(download.isShowing());
        idleForOneSecond();
        // A second later the title still reads 0%, so no progress from the stopped download
        // reached the dialog.
        assertEquals("正在下载 (0%)", ((TextView) download.findViewById(R.id.title)).getText().toString());
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void forcedUpdateHasNoLaterAndItsCancelExits() {
        // A forced update offers no "later" choice, and its download cancel button reads 退出 and
        // exits.
        backend.data.getJSONObject("version").put("forceupdate", 1);
        Dialog update = launchUntilUpdateOffered();
        List<String> texts = AppDriver.texts(update.getWindow().getDecorView());
        assertFalse(texts.contains("以后再说"));
        assertTrue(texts.contains("立即更新"));

        // The forced dialog's update button is R.id.submit, not R.id.confirm as in the other
        // tests.
        update.findViewById(R.id.submit).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        TextView cancel = download.findViewById(R.id.dialog_download_cancel);
        assertEquals("退出", cancel.getText().toString());
        AppDriver.stopShortOfExit();
        assertThrows(AppDriver.ExitReached.class, cancel::performClick);
        assertFalse(download.isShowing());
    }

    @Test
    public void aNewerVersionWithFewerDigitsIsOffered() {
        // The check must rank 1.1 above 1.0.0 although it has fewer parts.
        backend.data.getJSONObject("version").put("version", "1.1"); // newer than 1.0.0
        assertTrue(launchUntilUpdateOffered().isShowing());
    }

    @Test
    public void sameVersionShowsNothing() {
        backend.data.getJSONObject("version").put("version", "1.0.0");
        AppDriver.launch();
        // A full second with no dialog shows that an equal version is not offered.
        idleForOneSecond();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static Dialog launchUntilUpdateOffered() {
        AppDriver.launch();
        // The offer appears only after the version answer arrives, so it is polled for rather than
        // expected right after launch.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyVersionUpdateDialog);
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the main thread for a second, long enough for the stand-in's answers. */
    private static void idleForOneSecond() {
        // Loops on wall-clock time: each pass runs queued main-thread work and yields, so that
        // background threads can post their results.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            AppDriver.idle();
            Thread.yield();
        }
    }
}
