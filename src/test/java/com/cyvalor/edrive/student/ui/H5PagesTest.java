/*
 * Checks how native screens host the school's web pages. Tiles and rows of the main screen open
 * PublicH5Page with a title and a URL that carries the platform and the session token. The web
 * pages talk back through AppDriver.pageCallback, pageEvent and pageLink. Their events change the
 * title count, reload, show an error page, open new pages, dial, and open a coach's schedule. They
 * can also finish the page with a result that the opening screen then loads. Loaded URLs are read
 * from each WebView's Robolectric shadow.
 */
package com.cyvalor.edrive.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvalor.edrive.student.AppDriver;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.support.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The school's H5 pages: where the tabs open them, with the token, and what their events do in the app. */
@RunWith(RobolectricTestRunner.class)
public class H5PagesTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void theTabsOpenTheirPagesWithTheToken() {
        FrameCenter home = (FrameCenter) AppDriver.launch();
        AppDriver.login("13800138001", "123456");
        // Query suffix shared by most pages; it is built after login because the token is set
        // then.
        String token = "?systemType=android&token=" + AppState.token;
        opens(home, R.id.layout_complaint, "我的投诉", "https://portal.drivingschool.example/mobile/student/complain/index" + token);
        // The message pages put type=student before the token, so they do not use the shared
        // suffix.
        opens(home, R.id.layout_my_message, "我的消息", "https://portal.drivingschool.example/mobile/message/index?systemType=android&type=student&token=" + AppState.token);
        // The mine tab's rows load from a different host than the home tiles.
        home.findViewById(R.id.mine_tab).performClick();
        String h5 = "https://h5.drive-school.example/h5/";
        opens(home, R.id.my_message, "我的消息", h5 + "message/index?systemType=android&type=student&token=" + AppState.token);
        opens(home, R.id.my_complain, "我的投诉", h5 + "student/complain/index" + token);
        opens(home, R.id.my_coach, "我的教练", h5 + "student/mycoach/index" + token);
        opens(home, R.id.pay_record, "支付记录", h5 + "student/myinfo/payrecord" + token);
        opens(home, R.id.study_record, "学时记录", h5 + "student/myinfo/hourrecord" + token);

        home.findViewById(R.id.my_comment).performClick();
        MyComment comment = AppDriver.openNext(MyComment.class);
        WebView page = comment.findViewById(R.id.right_page_webview);
        assertEquals("https://h5.drivingschool.example/mobile/student/evaluate/index" + token, url(page));
        // A count event adds the number in brackets after the page's title.
        AppDriver.pageCallback(page, "{action:'count',num:3}");
        assertEquals("我的评价(3)", comment.titleText.getText().toString());
        comment.findViewById(R.id.title_right_btn).performClick();
        PublicH5Page stats = AppDriver.openNext(PublicH5Page.class);
        assertEquals("评价统计", stats.titleText.getText().toString());
        assertEquals("https://h5.drivingschool.example/mobile/student/evaluate/statistics" + token, url(stats.webView));

        // 约车 tab, once the student starts the app again
        FrameCenter again = (FrameCenter) AppDriver.launch();
        WebView enroll = again.findViewById(R.id.wv_enroll);
        assertEquals("https://portal.drivingschool.example/mobile/student/enroll/index" + token, url(enroll));
    }

    @Test
    public void publicPageEventsCountReloadOpenDialShowTheCoachAndReturnTheirResult() {
        // Opened directly with title, url and a position extra; the position comes back in the
        // result at the end of the test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicH5Page.class).putExtra("title", "我的消息");
        PublicH5Page page = AppDriver.open(intent.putExtra("url", "https://portal.drivingschool.example/mobile/message/index").putExtra("position", 2));
        AppDriver.pageCallback(page.webView, "{action:'count',num:5}");
        assertEquals("我的消息(5)", page.titleText.getText().toString());
        AppDriver.pageCallback(page.webView, "{action:'currentRefresh'}");
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
        // A load error replaces the page with the error file bundled in the app's assets.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "", "https://portal.drivingschool.example/");
        assertEquals("file:///android_asset/showerror.html", url(page.webView));

        // A new_page event's relative url is joined to a fixed host, and its title becomes the new
        // page's title.
        AppDriver.pageEvent(page.webView, "{action:'new_page',title:'消息详情',url:'/mobile/message/detail?id=7'}");
        PublicH5Page detail = AppDriver.openNext(PublicH5Page.class);
        assertEquals("消息详情", detail.titleText.getText().toString());
        assertEquals("https://mobile.example/mobile/message/detail?id=7", url(detail.webView));
        AppDriver.pageLink(page.webView, "tel:02866668888");
        assertDials("tel:02866668888");
        // The coach's id and name in the event's params open the native schedule with that name in
        // its header.
        AppDriver.pageEvent(page.webView, "{action:'bespokeDetail',params:{coachid:2001,coachName:'王建国'}}");
        AppointmentDetail schedule = AppDriver.openNext(AppointmentDetail.class);
        TextView day = schedule.findViewById(R.id.activity_appointment_detail_day_text);
        assertTrue(day.getText().toString().startsWith("王建国教练"));

        // A refresh event finishes the page with RESULT_OK, handing back the relative url and the
        // position it was opened with, which is 2 here.
        AppDriver.pageCallback(page.webView, "{action:'refresh',url:'/mobile/student/mybespoke/index?state=3'}");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("/mobile/student/mybespoke/index?state=3", shadowOf(page).getResultIntent().getStringExtra("url"));
        assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("position", 0));
    }

    @Test
    public void myAppointmentAndItsBookingPageOpenWithTheTokenAndHandTheirEventsOn() {
        AppDriver.launch();
        AppDriver.login("13800138001", "123456");
        String token = "?systemType=android&token=" + AppState.token;
        MyAppointment mine = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MyAppointment.class));
        WebView web = mine.findViewById(R.id.add_page_webview);
        assertEquals("https://h5.drivingschool.example/mobile/student/mybespoke/index" + token, url(web));

        // The detail event's paramsQuery is appended to a fixed link, so the opened page carries
        // the id from the event.
        AppDriver.pageEvent(web, "{title:'预约详情',action:'detail',paramsQuery:'&id=5'}");
        Intent opened = AppDriver.nextStarted();
        PublicH5Page detail = AppDriver.open(opened);
        assertEquals("预约详情", detail.titleText.getText().toString());
        String page = "https://h5.drivingschool.example/app?isInterceptor=1"; // the event's link without its data
        assertEquals(page + "&id=5", url(detail.webView));
        AppDriver.pageCallback(detail.webView, "{action:'refresh',url:'/mobile/student/mybespoke/index?state=3'}");
        // Feeding the detail page's result back to the list screen makes it load the returned url
        // on its own host.
        shadowOf(mine).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("https://h5.drivingschool.example/mobile/student/mybespoke/index?state=3", url(web));
        AppDriver.pageLink(web, "tel:13900001111");
        assertDials("tel:13900001111");

        mine.findViewById(R.id.title_add_btn).performClick();
        LearningAppointment booking = AppDriver.openNext(LearningAppointment.class);
        WebView bookingWeb = booking.findViewById(R.id.webview);
        assertEquals("https://h5.drivingschool.example/mobile/student/bespoke/index" + token, url(bookingWeb));
        AppDriver.pageEvent(bookingWeb, "{title:'王建国',action:'coach',paramsQuery:'&coachid=2001'}");
        PublicH5Page coach = AppDriver.openNext(PublicH5Page.class);
        assertEquals("王建国", coach.titleText.getText().toString());
        assertEquals(page + "&coachid=2001", url(coach.webView));
        // Without a paramsQuery the fixed link is loaded unchanged.
        AppDriver.pageEvent(bookingWeb, "{title:'教练',action:'coach'}"); // no query of its own
        assertEquals(page, url(AppDriver.openNext(PublicH5Page.class).webView));
    }

    /**
     * Takes the next started intent and checks that it opens the dialer on the given tel URI.
     */
    private static void assertDials(String number) {
        Intent dial = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(number, dial.getDataString());
    }

    /**
     * Clicks a row, opens the PublicH5Page it started, and checks that page's title and loaded
     * URL.
     */
    private static void opens(FrameCenter home, int row, String title, String url) {
        home.findViewById(row).performClick();
        PublicH5Page page = AppDriver.openNext(PublicH5Page.class);
        assertEquals(title, page.titleText.getText().toString());
        assertEquals(url, url(page.webView));
    }

    /**
     * The last loaded URL is not changed by a reload; reloads are counted separately by the
     * shadow.
     */
    private static String url(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }
}
