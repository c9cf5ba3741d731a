/*
 * Drives a logged-in student's appointments list against the in-process backend and checks what
 * the server's records turn into on screen. Each test fetches the backend in setUp, so its seeded
 * appointments, slots and students are what the tab counts and row texts are compared with. Rows
 * are reached through row(), which skips the list's first child, and each row is judged by its
 * visible texts in order. Server data is also changed directly between steps, and only a pull-down
 * or an activity result then brings the change onto the screen.
 */
package com.cyvalor.edrive.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.student.AppDriver;
import com.cyvalor.edrive.student.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My appointments (MyAppointments): the four tabs from the server, cancelling, the H5 actions, pulling down. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MyAppointmentsTest {

    /**
     * Reassigned in setUp before each test; the assertions look up seeded and changed records in
     * it by collection and field.
     */
    private backend.Backend server;

    @Before
    public void setUp() {
        server = AppDriver.backend();
    }

    @Test
    public void tabsShowTheServersAppointmentsAndCancellingRemovesOne() {
        FrameCenter home = AppDriver.loggedIn("13800138001", "123456");
        // The click is expected to start MyAppointments, which openNext then hands back as a live
        // activity.
        home.findViewById(R.id.layout_appointment).performClick(); // 预约考试, a lesson booked
        MyAppointments mine = AppDriver.openNext(MyAppointments.class);
        AppDriver.settle();
        // Each tab label carries its count in brackets: one unlearned, none unpaid, one awaiting
        // evaluation and one completed, all from the seeded appointments.
        assertEquals(List.of("未学习(1)", "未付款(0)", "待评价(1)", "已完成(1)"), AppDriver.texts(mine.findViewById(R.id.tab_bar)));
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Expected time line: the subject with two spaces, then tomorrow's month, day and weekday
        // in Chinese, with any 星期 turned into 周, the form the row is expected to show, then the
        // time range.
        String when = "科三  " + tomorrow.format(DateTimeFormatter.ofPattern("MM月dd日(EEE) ", Locale.CHINA)).replace("星期", "周") + "10:00~12:00";
        // Row texts in order: row number, time, coach, billing kind, place, plate, car model,
        // hours and the cancel button's label.
        assertEquals(List.of("1", when, "王建国", "扣学时", "高新区天府三街训练场", "川A12345", "桑塔纳", "2学时", "取消预约"),
                AppDriver.texts(row(mine, 0)));

        // The detail icon starts AppointmentDetail with the row's coach id and name; for this slot
        // a day ahead, datePosition is expected to be 1.
        row(mine, 0).findViewById(R.id.iv_detail).performClick();
        Intent schedule = AppDriver.nextStarted();
        assertEquals(AppointmentDetail.class.getName(), schedule.getComponent().getClassName());
        assertEquals(2001, schedule.getIntExtra("coachId", 0));
        assertEquals("王建国", schedule.getStringExtra("coachName"));
        assertEquals(1, schedule.getIntExtra("datePosition", 0));

        // Cancelling through btn_2 removes the appointment on the server, drops the unlearned
        // count to zero, shows the empty view and gives hours back: the student's onhours must
        // read 12 afterwards.
        row(mine, 0).findViewById(R.id.btn_2).performClick();
        AppDriver.settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("未学习(0)", ((TextView) mine.findViewById(R.id.tab_child1)).getText());
        assertEquals(View.VISIBLE, mine.emptyView.getVisibility());
        // The ListView only reports the adapter's new count once it has been notified of the
        // change, so equal counts show the removal reached it.
        ListView list = mine.pullDownView.getListView();
        assertEquals(list.getAdapter().getCount(), list.getCount()); // the list was told its row is gone
        assertTrue(server.find("appointments", "putime_id", 2).isEmpty());
        assertEquals(12, server.find("students", "userid", 1001).get(0).getIntValue("onhours"));

        // A paid status-1 appointment for slot 1 is written straight into the server data,
        // bypassing the app, so only a reload can bring it onto the screen.
        server.data.getJSONArray("appointments").add(new JSONObject().fluentPut("userid", 1001).fluentPut("putime_id", 1)
                .fluentPut("status", 1).fluentPut("paid", true));
        // After the pull-down the unlearned tab shows one again and the row's time text begins
        // with 科二, the subject of slot 1, so the list was reloaded from the server.
        AppDriver.pullDown(mine.pullDownView);
        AppDriver.settle();
        assertEquals("未学习(1)", ((TextView) mine.findViewById(R.id.tab_child1)).getText());
        assertEquals(View.GONE, mine.emptyView.getVisibility());
        assertEquals("科二", AppDriver.texts(row(mine, 0)).get(1).substring(0, 2));
    }

    @Test
    public void actionsOpenTheirPagesAndAnEvaluationMovesTheRowToCompleted() throws Exception {
        FrameCenter home = AppDriver.loggedIn("13800138001", "123456");
        home.findViewById(R.id.layout_my_appointments).performClick(); // 学车 → 我的预约
        // This entry is only checked by the component it starts; the page that is actually opened
        // is reached from the mine tab below.
        assertEquals(MyAppointments.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        home.findViewById(R.id.mine_tab).performClick();
        home.findViewById(R.id.my_appointment).performClick(); // 我的 → 我的预约
        MyAppointments mine = AppDriver.openNext(MyAppointments.class);
        AppDriver.settle();
        // The add button leads to AppointmentDrive for booking a new lesson.
        mine.findViewById(R.id.appointments_add_btn).performClick();
        assertEquals(AppointmentDrive.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        mine.findViewById(R.id.tab_child3).performClick(); // 待评价
        AppDriver.idle();
        // Every H5 URL below shares this query with the current token, followed by its own
        // parameters: pid and status 3 for rows awaiting evaluation, putime_id and status 4 for
        // completed ones.
        String query = "?token=" + com.cyvalor.edrive.student.support.AppState.token + "&systemType=android&";
        String h5 = "https://wechat.driving.example/wechat/student/";
        row(mine, 0).findViewById(R.id.btn_1).performClick();
        assertPage("我要投诉", h5 + "mybespoke/complain" + query + "pid=8&status=3", AppDriver.nextStarted());
        row(mine, 0).findViewById(R.id.btn_2).performClick();
        Intent evaluate = AppDriver.nextStarted();
        assertPage("我要评价", h5 + "mybespoke/evaluate" + query + "pid=8&status=3", evaluate);
        // Opens the evaluate page and calls its JavaScript interface "shentong" by reflection with
        // a URL-encoded refresh action, as the H5 page would; the page must then be finishing.
        PublicH5Page page = AppDriver.open(evaluate);
        Object js = shadowOf(page.webView).getJavascriptInterface("shentong");
        java.lang.reflect.Method callback = js.getClass().getMethod("callback", String.class);
        callback.setAccessible(true);
        callback.invoke(js, java.net.URLEncoder.encode("{\"action\":\"refresh\"}", "UTF-8"));
        assertTrue(page.isFinishing());
        // The finished page's result code and intent are handed back to MyAppointments, which must
        // move the row: awaiting evaluation drops to 0 and completed rises to 2.
        shadowOf(mine).receiveResult(evaluate, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("待评价(0)", ((TextView) mine.findViewById(R.id.tab_child3)).getText());
        assertEquals("已完成(2)", ((TextView) mine.findViewById(R.id.tab_child4)).getText());
        assertEquals(View.VISIBLE, mine.emptyView.getVisibility());
        assertEquals(mine.listView.getAdapter().getCount(), mine.listView.getCount());
        // row() still returns a child view after the removal, so the check is that the empty
        // view's white background covers it and a tap over its button starts nothing.
        assertEquals(Color.WHITE, ((ColorDrawable) mine.emptyView.getBackground()).getColor()); // the old row doesn't show
        AppDriver.tapOver(row(mine, 0).findViewById(R.id.btn_2)); // nor take a tap
        assertNull(AppDriver.nextStarted());

        mine.findViewById(R.id.tab_child4).performClick(); // 已完成
        AppDriver.idle();
        // Completed rows show their action buttons from 查看评价 on; which buttons appear depends on
        // whether the row was also complained about.
        assertEquals(List.of("查看评价", "查看投诉"), actions(row(mine, 0))); // state 1: complained
        assertEquals(List.of("查看评价"), actions(row(mine, 1))); // the evaluated row
        row(mine, 0).findViewById(R.id.btn_1).performClick();
        assertPage("评价详情", h5 + "evaluate/one" + query + "putime_id=10&status=4", AppDriver.nextStarted());
        row(mine, 0).findViewById(R.id.btn_2).performClick();
        assertPage("投诉详情", h5 + "complain/one" + query + "putime_id=10&status=4", AppDriver.nextStarted());
    }

    @Test
    public void lessonBegunCannotBeCancelled() {
        // Moves slot 2's start to one minute before now, in seconds, so the lesson has already
        // begun when cancel is tapped.
        server.find("slots", "id", 2).get(0).put("startime", System.currentTimeMillis() / 1000 - 60);
        AppDriver.loggedIn("13800138001", "123456").findViewById(R.id.layout_my_appointments).performClick();
        MyAppointments mine = AppDriver.openNext(MyAppointments.class);
        AppDriver.settle();
        row(mine, 0).findViewById(R.id.btn_2).performClick();
        AppDriver.settle();
        // The server refuses: its message is toasted, the unlearned count stays 1 and the
        // appointment record is still there.
        assertEquals("课程已开始,不能取消", ShadowToast.getTextOfLatestToast());
        assertEquals("未学习(1)", ((TextView) mine.findViewById(R.id.tab_child1)).getText());
        assertEquals(1, server.find("appointments", "putime_id", 2).size());
    }

    /**
     * Returns a row's texts from the first 查看评价 onward, that is its action labels; without that
     * text indexOf gives -1 and subList throws.
     */
    private static List<String> actions(View row) {
        List<String> texts = AppDriver.texts(row);
        return texts.subList(texts.indexOf("查看评价"), texts.size());
    }

    /**
     * Checks that the intent targets PublicH5Page and carries exactly the given title and full URL
     * as extras.
     */
    private static void assertPage(String title, String url, Intent intent) {
        assertEquals(PublicH5Page.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
    }

    /**
     * Child 0 of the list is skipped, so index 0 means the second child, the first appointment
     * row.
     */
    private static View row(MyAppointments mine, int index) {
        return mine.listView.getChildAt(index + 1);
    }
}
