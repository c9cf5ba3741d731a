/*
 * Robolectric tests of the theory-study flow. AppDriver logs a student in and opens
 * LearningTheory, whose web page loads the study URL carrying AppState.token. A "video" event
 * posted into that page makes it start VideoPlayer with an Intent, which the tests then build into
 * an activity. The tests fire the player's ShadowVideoView listeners by hand to play preparation,
 * completion and errors, and read the fake backend's data to see which lessons were reported as
 * studied. The play and watch helpers skip the page and hand the event's params straight to
 * VideoPlayer, so the saved-position rules can be checked over several viewings of one lesson.
 */
package com.cyvalor.edrive.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;

import com.cyvalor.edrive.student.AppDriver;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.support.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** 学车 → 理论学习: the study page, its lesson videos in VideoPlayer, their saved positions and their end. */
@RunWith(RobolectricTestRunner.class)
public class TheoryStudyTest {

    /**
     * The lesson used throughout has id 101 and drag_drop 0; the draggable case uses its own event
     * with id 102 and drag_drop 1.
     */
    private static final String LESSON = "{action:'video',params:{id:'101',title:'道路交通信号',url:'http://www.drivingschool.example/v/101.mp4',drag_drop:0}}";

    /**
     * The fake backend from AppDriver; its data holds the "studied" array that end-of-video
     * reports are checked against.
     */
    private backend.Backend server;

    @Before
    public void setUp() {
        server = AppDriver.backend();
    }

    @Test
    public void lessonVideoResumesIsReportedAtItsEndAndExitReloadsTheStudyPage() {
        FrameCenter home = (FrameCenter) AppDriver.launch();
        AppDriver.login("13800138001", "123456");
        home.findViewById(R.id.layout_theory).performClick();
        LearningTheory theory = AppDriver.openNext(LearningTheory.class);
        WebView page = theory.findViewById(R.id.webview);
        // The expected URL embeds the token set by the login above, so it can only be built after
        // that call.
        String studyUrl = "https://h5.drivingschool.example/mobile/student/study/index?systemType=android&token=" + AppState.token;
        assertEquals(studyUrl, shadowOf(page).getLastLoadedUrl());

        // first viewing: 5 s in, the student leaves
        AppDriver.pageEvent(page, LESSON);
        // Built from the Intent LearningTheory actually started, so the URL check below proves the
        // event's params reached the player.
        ActivityController<VideoPlayer> first = Robolectric.buildActivity(VideoPlayer.class, AppDriver.nextStarted()).setup();
        assertEquals("http://www.drivingschool.example/v/101.mp4", video(first.get()).getVideoURIString());
        first.get().videoView.seekTo(5000);
        first.get().findViewById(R.id.video_player_back).performClick();
        // By the end of this teardown the 5000 ms position must be stored, since the next player
        // for the same lesson starts there.
        first.pause().stop().destroy();

        // on the study page the student opens another page, then the same lesson: it goes on from 5 s
        AppDriver.pageLink(page, "https://h5.drivingschool.example/mobile/student/study/list?id=1");
        AppDriver.pageEvent(page, LESSON);
        // Kept so the finished player's result can be handed back against this same request at the
        // end.
        Intent play = AppDriver.nextStarted();
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        // Read right after setup and before onPrepared fires, so the resume position must already
        // be set when the activity is created.
        assertEquals(5000, player.videoView.getCurrentPosition());
        // Fires the prepared callback so playback is under way before the end is simulated.
        video(player).getOnPreparedListener().onPrepared(new MediaPlayer());

        // Completion is fired with a null player and the prompt shows only later, hence the wait;
        // once it shows, the backend must already have lesson 101 recorded as studied.
        video(player).getOnCompletionListener().onCompletion(null);
        AppDriver.waitUntil(() -> player.confirmDialog != null && player.confirmDialog.isShowing());
        assertEquals("101", server.data.getJSONArray("studied").getJSONObject(0).getString("video_id"));
        View dialog = player.confirmDialog.getWindow().getDecorView();
        assertTrue(AppDriver.texts(dialog).contains("亲,本课时的视频已经播放完啦。"));
        // 再看一遍 ("watch again") must close the prompt and restart the video from position 0.
        AppDriver.click(dialog, "再看一遍");
        assertFalse(player.confirmDialog.isShowing());
        assertEquals(0, player.videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());

        // The second end reuses the confirmDialog field set by the first, so the wait only needs
        // to check isShowing.
        video(player).getOnCompletionListener().onCompletion(null);
        AppDriver.waitUntil(() -> player.confirmDialog.isShowing());
        // 退出播放 ("exit playback") must finish the player.
        AppDriver.click(player.confirmDialog.getWindow().getDecorView(), "退出播放");
        assertTrue(player.isFinishing());
        // The player's result is handed to LearningTheory by hand. Handling it must load studyUrl
        // again, even though the page had moved on to the list link.
        shadowOf(theory).receiveResult(play, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        assertEquals(studyUrl, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void onlyALaterPositionOfALessonIsSavedAndOtherVideosEndWithoutReport() {
        // Traced: with nothing saved the first viewing starts at 0. Leaving at 5000 makes the next
        // start 5000. Leaving earlier, at 2000, keeps 5000. Leaving at 9000 moves it to 9000,
        // which the last viewing starts from.
        assertEquals(0, watch(LESSON, 5000));
        assertEquals(5000, watch(LESSON, 2000));
        assertEquals(5000, watch(LESSON, 9000));
        assertEquals(9000, watch(LESSON, 0));

        // Id '0' with no drag_drop key: this video ends with the same prompt but sends no report,
        // and its positions, 3000 here, are never kept.
        String other = "{action:'video',params:{id:'0',title:'驾校介绍',url:'http://www.drivingschool.example/v/0.mp4'}}";
        ActivityController<VideoPlayer> intro = play(other);
        video(intro.get()).getOnCompletionListener().onCompletion(null);
        // No wait is needed: the prompt is already showing right after the completion callback.
        assertTrue(intro.get().confirmDialog.isShowing());
        assertTrue(server.data.getJSONArray("studied").isEmpty());
        intro.pause().stop().destroy();
        assertEquals(0, watch(other, 3000));
        assertEquals(0, watch(other, 0));
    }

    @Test
    public void playbackErrorPromptButtonClosesThePromptAndPausesOrResumesThePlayback() {
        VideoPlayer player = play(LESSON).get();
        video(player).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Preparing hides the loading layer before any error is raised.
        assertEquals(View.GONE, player.findViewById(R.id.video_player_loadlayout).getVisibility());
        // Each confirmError call raises an error and presses 确定. The first leaves playback paused
        // with the controls visible; the second resumes it and makes them invisible, so each
        // confirmation toggles the state.
        assertFalse(confirmError(player).isShowing());
        assertEquals(View.VISIBLE, player.controlPanel.getVisibility());
        assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());
        assertFalse(confirmError(player).isShowing());
        assertEquals(View.INVISIBLE, player.controlPanel.getVisibility());
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
    }

    /** The video reports an error; 确定 on the prompt that shows. Returns the prompt. */
    private static android.app.Dialog confirmError(VideoPlayer player) {
        assertTrue(video(player).getOnErrorListener().onError(null, 1, 0)); // handled: no completion follows
        // Runs pending main-looper work so the prompt is showing before the latest dialog is
        // fetched.
        AppDriver.idle();
        // The prompt raised by this error is the newest dialog, so getLatestDialog returns it.
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(prompt.getWindow().getDecorView()).contains("很抱歉,播放出现未知错误!"));
        AppDriver.click(prompt.getWindow().getDecorView(), "确定");
        return prompt;
    }

    @Test
    public void draggableVideoShowsItsControlsOnATapAndHidesThemAgain() {
        VideoPlayer player = play("{action:'video',params:{id:'102',title:'安全行车常识',url:'http://www.drivingschool.example/v/102.mp4',drag_drop:1}}").get();
        video(player).getOnPreparedListener().onPrepared(new MediaPlayer());
        // On a video with drag_drop 1, tapping the touch layer must reveal the controls.
        player.findViewById(R.id.video_player_touchView).performClick();
        assertEquals(View.VISIBLE, player.controlPanel.getVisibility());
        // No further tap follows: the panel must turn invisible on its own while waitUntil keeps
        // checking.
        AppDriver.waitUntil(() -> player.controlPanel.getVisibility() == View.INVISIBLE);
    }

    /** Plays the video of a "video" event, leaves it at a position; returns the position it began at. */
    private static int watch(String event, int leaveAt) {
        ActivityController<VideoPlayer> player = play(event);
        // Read before any prepare callback, this is the position the player restored from earlier
        // viewings of the same id.
        int from = player.get().videoView.getCurrentPosition();
        player.get().videoView.seekTo(leaveAt);
        // The full teardown after the seek is what lets the next watch call start at leaveAt, when
        // that position is kept.
        player.pause().stop().destroy();
        return from;
    }

    /** The study page's "video" event as LearningTheory hands it to VideoPlayer. */
    private static ActivityController<VideoPlayer> play(String event) {
        // fastjson reads the event's single-quoted text with unquoted keys; getString gives back
        // the params object as JSON text for the "data" extra.
        String params = com.alibaba.fastjson.JSON.parseObject(event).getString("params");
        return Robolectric.buildActivity(VideoPlayer.class, new Intent().putExtra("data", params)).setup();
    }

    private static ShadowVideoView video(VideoPlayer player) {
        // The shadow exposes the URI, the playback state and the listeners VideoPlayer registered
        // on its VideoView.
        return shadowOf(player.videoView);
    }
}
