/*
 * Covers two pages reached from the mine tab. Feedback is submitted three times. Empty text is
 * refused on the page with no dialog. Blank text goes to the server, which refuses it while the
 * page stays open. Real text is stored by the server under the logged-in student's id, and then
 * the page closes. The about page is checked only through the intents its four rows start.
 */
package com.cyvalor.edrive.student.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.student.AppDriver;
import com.cyvalor.edrive.student.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 意见反馈 (sent with the student's id and stored by the server) and 我的 → 关于 (its four intents). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutTest {

    private backend.Backend server;

    @Before
    public void setUp() {
        server = AppDriver.backend();
    }

    @Test
    public void feedbackIsStoredWithTheStudentsId() {
        Activity frameCenter = AppDriver.launch();
        AppDriver.login("lisi", "lisi2024");
        // Resuming the main screen lets it take up the login done outside it before the mine tab
        // is used.
        AppDriver.resume(frameCenter);
        frameCenter.findViewById(R.id.mine_tab).performClick();
        frameCenter.findViewById(R.id.feedback).performClick();
        Feedback page = AppDriver.openNext(Feedback.class);
        TextView text = page.findViewById(R.id.activity_feedback_feedback_edit);
        // Drops the login's toast so the count below includes only this page's messages.
        ShadowToast.reset();

        page.findViewById(R.id.activity_feedback_submit_buton).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // No progress dialog has been created, so the empty check happened before any request.
        assertEquals(null, page.progressDialog);
        // 只有空格: 发出去, 由服务器拒绝, 页面留着
        text.setText("   ");
        page.findViewById(R.id.activity_feedback_submit_buton).performClick();
        // The second toast is the server's refusal, which uses the same words as the page's own
        // empty check.
        AppDriver.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // After the refusal the dialog is dismissed and the page stays open for another try.
        assertFalse(page.isFinishing() || page.progressDialog.isShowing());

        text.setText("希望周末多开放几个时段");
        page.findViewById(R.id.activity_feedback_submit_buton).performClick();
        AppDriver.waitUntil(page::isFinishing);
        assertEquals("反馈成功，感谢你的支持！", ShadowToast.getTextOfLatestToast());
        // 1002 is the user id of the account logged in above, taken from the stored entry rather
        // than from the page.
        JSONObject stored = server.data.getJSONArray("feedback").getJSONObject(0);
        assertEquals(1002, stored.getIntValue("userid"));
        assertEquals("希望周末多开放几个时段", stored.getString("content"));
    }

    @Test
    public void aboutStartsHotlineSitesAndMail() {
        // No login here: the about page is reached without a session.
        Activity frameCenter = AppDriver.launch();
        frameCenter.findViewById(R.id.mine_tab).performClick();
        frameCenter.findViewById(R.id.about).performClick();
        About about = AppDriver.openNext(About.class);

        about.findViewById(R.id.activity_about_kfdh_layout).performClick();
        Intent dial = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());
        about.findViewById(R.id.activity_about_gfwz_layout).performClick();
        // Intent has no value equality, so the two are compared through their URI form, which
        // includes action and data.
        assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studentdrive.example")).toUri(0), AppDriver.nextStarted().toUri(0));
        about.findViewById(R.id.activity_about_jxjy_layout).performClick();
        assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.drivingeducation.example")).toUri(0), AppDriver.nextStarted().toUri(0));
        about.findViewById(R.id.activity_about_email_layout).performClick();
        // The mail intent comes wrapped in a chooser and is read back from its EXTRA_INTENT.
        Intent chooser = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"business@studentdrive.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
