/*
 * Follows the theory exam across H5 pages: TheoryTest loads its URL with the token, a new_page
 * event opens a PublicH5Page, and an exam event finishes that page and starts SimulationExam with
 * a time and a paper URL. Handing in loads a javascript:complete call with the minutes and seconds
 * used into the paper. Each page is judged by the last URL its WebView loaded. A return_to_home
 * event finishes the result page, and TheoryTest finishes when it is resumed afterwards.
 */
package com.cyvalor.edrive.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 学车 → 考试模拟: the test page, the exam page, the timed exam and its submission, back to home. */
@RunWith(RobolectricTestRunner.class)
public class TheoryExamTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void examCountsDownIsHandedInAndTheResultReturnsHome() {
        FrameCenter home = (FrameCenter) AppDriver.launch();
        AppDriver.login("13800138001", "123456");
        home.findViewById(R.id.layout_test).performClick();
        // TheoryTest is built from the intent the home entry started, so it stays in hand for the
        // pause and resume at the end.
        ActivityController<TheoryTest> test = Robolectric.buildActivity(TheoryTest.class, AppDriver.nextStarted()).setup();
        WebView page = test.get().findViewById(R.id.theory_web);
        assertEquals("https://wechat.driving-school.example/wechat/student/experimental/index?systemType=android&token=" + AppState.token, url(page));

        AppDriver.pageEvent(page, "{action:'new_page',title:'科目一模拟考试',url:'/mobile/exam/km1'}");
        PublicH5Page intro = AppDriver.openNext(PublicH5Page.class);
        assertEquals("科目一模拟考试", intro.titleText.getText().toString());
        assertEquals("https://mobile.example/mobile/exam/km1", url(intro.webView));
        // An exam lasting 45 minutes; the intro page must be finishing once the exam starts.
        AppDriver.pageEvent(intro.webView, "{action:'exam',time:45,url:'/mobile/exam/paper?km=1'}");
        assertTrue(intro.isFinishing());

        SimulationExam exam = AppDriver.openNext(SimulationExam.class);
        WebView paper = exam.findViewById(R.id.web);
        assertEquals("https://mobile.example/mobile/exam/paper?km=1", url(paper));
        // Submit starts invisible; pageLoaded starts the countdown, which reads 44:58 two seconds
        // after 45:00.
        assertEquals(View.INVISIBLE, exam.submitView.getVisibility());
        AppDriver.pageLoaded(paper);
        AppDriver.waitUntil(() -> "倒计时 44:58".equals(exam.timeView.getText().toString()));
        exam.submitView.performClick();
        // Handed in after about two seconds, so complete gets 0 minutes and 2 to 4 seconds,
        // leaving room for timing.
        assertTrue(url(paper), url(paper).matches("javascript:complete\\('0,[2-4]'\\)"));

        // The result page is requested through the paper's callback; the exam must be finishing
        // and the result page opened.
        AppDriver.pageCallback(paper, "{action:'new_page',title:'考试结果',url:'/mobile/exam/result'}");
        assertTrue(exam.isFinishing());
        PublicH5Page result = AppDriver.openNext(PublicH5Page.class);
        assertEquals("https://mobile.example/mobile/exam/result", url(result.webView));
        AppDriver.pageEvent(result.webView, "{action:'return_to_home'}");
        assertTrue(result.isFinishing());
        // Pausing and resuming TheoryTest after return_to_home must finish it as well.
        test.pause().resume();
        assertTrue(test.get().isFinishing());
    }

    @Test
    public void whenTheTimeRunsOutTheExamIsHandedInWithTheWholeTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimulationExam.class);
        SimulationExam exam = AppDriver.open(intent.putExtra("time", 45).putExtra("url", "https://mobile.example/mobile/exam/paper?km=4"));
        WebView paper = exam.findViewById(R.id.web);
        // Two seconds left makes the time run out quickly; the toast appears and complete('45,0')
        // reports the whole 45 minutes as used, not just the two seconds that ran.
        exam.remainingSeconds = 2;
        AppDriver.pageLoaded(paper);
        AppDriver.waitUntil(() -> url(paper).startsWith("javascript:"));
        assertEquals("亲,考试时间到了", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:complete('45,0')", url(paper));
    }

    /**
     * The last URL the WebView loaded, javascript: calls included, read through its Robolectric
     * shadow.
     */
    private static String url(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }
}
