/*
 * Opens AppointmentDetail for a coach after a login, passing coachId, coachName and datePosition
 * 1. It checks the schedule rows, day switching, the server's refusals, the confirm dialog and the
 * stored booking against the backend's slots, appointments and students records. Helpers take rows
 * from the pull-down list, tap a place in a slot's grid, and click buttons on the latest dialog.
 * Each interaction is followed by AppDriver.settle, so the backend's answers reach the screen
 * before anything is asserted. The tall h1000dp screen keeps every row asserted on laid out.
 */
package com.cyvalor.edrive.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.student.AppDriver;
import com.cyvalor.edrive.student.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking a slot on a coach's schedule (AppointmentDetail): slots, days, the server's check, the confirm dialog, the booking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BookSlotTest {

    /**
     * Matches the date in the confirm dialog; the schedule opened with datePosition 1 is checked
     * against tomorrow's date.
     */
    private static final String TOMORROW = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MM月dd日"));

    private backend.Backend server;

    @Before
    public void setUp() {
        server = AppDriver.backend();
    }

    @Test
    public void freePlaceIsBookedWithPickUpAndTheStudentJoinsTheSlot() {
        AppointmentDetail detail = schedule("13800138001", "123456", 2001, "王建国");
        // The first slot has three free places, one 我要预约 each; its type, time, hours, field, car
        // and deduction come first.
        assertEquals(List.of("科二", "08:00~09:00", "1学时  (60分钟)", "高新区天府三街训练场", "川A12345", "桑塔纳", "扣学时",
                "我要预约", "我要预约", "我要预约"), AppDriver.texts(row(detail, 0)));
        assertEquals(List.of("张三", "我要预约"), cells(row(detail, 1)));
        assertEquals(List.of("科二", "16:00~17:00", "不可约"), AppDriver.texts(row(detail, 2)).subList(0, 3));
        // The next day has a full slot (约满). The day after is a leave day, shown as one row with
        // its date, the whole-day span and 请假.
        day(detail, R.id.activity_appointment_detail_day_next);
        assertEquals(List.of("08:00~09:00", "约满"), AppDriver.texts(row(detail, 0)).subList(1, 3));
        assertEquals(List.of("王五"), cells(row(detail, 0)));
        day(detail, R.id.activity_appointment_detail_day_next);
        String leaveDay = LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("MM-dd"));
        assertEquals(List.of(leaveDay, "08:00~18:00", "请假"), AppDriver.texts(row(detail, 0)));
        // Two steps back return to the first day before booking.
        day(detail, R.id.activity_appointment_detail_day_last);
        day(detail, R.id.activity_appointment_detail_day_last);

        book(row(detail, 0), 0);
        // One hour is deducted and 9 remain, so the student starts with 10 hours; two pick-ups
        // remain before choosing.
        assertEquals(List.of("预约确认", "王建国教练  " + TOMORROW + " 08:00~09:00    科二  预约扣除1个学时！预约后剩余9个学时",
                "接送(剩余2次)", "不接送", "取消", "确定"), dialogTexts());
        click(R.id.dialog_appointment_confirm_confirm); // no pick-up choice made
        assertEquals("请选择是否接送", ShadowToast.getTextOfLatestToast());
        assertTrue(server.find("appointments", "putime_id", 1).isEmpty());

        // The first attempt left no appointment, so the same place is tapped again to reopen the
        // dialog.
        book(row(detail, 0), 0);
        click(R.id.dialog_appointment_confirm_btn_y);
        // Choosing pick-up shows the count one lower, 2 to 1, before anything is sent; switching
        // to no restores 2 and turns the yes switch off.
        assertEquals("接送(剩余1次)", dialogTexts().get(2));
        click(R.id.dialog_appointment_confirm_btn_n); // changing the choice to no switches yes off
        assertEquals("接送(剩余2次)", dialogTexts().get(2));
        ImageView yes = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_appointment_confirm_swich_y);
        assertEquals(R.drawable.bg_switch_off, shadowOf(yes.getDrawable()).getCreatedFromResId());
        click(R.id.dialog_appointment_confirm_btn_y);
        click(R.id.dialog_appointment_confirm_confirm);
        assertEquals("预约成功！你的科二还剩余9个学时", ShadowToast.getTextOfLatestToast());
        // The booking student's name now fills the first place, and two places stay free.
        assertEquals(List.of("张三", "我要预约", "我要预约"), cells(row(detail, 0)));
        JSONObject booked = server.find("appointments", "putime_id", 1).get(0);
        assertEquals(1001, booked.getIntValue("userid"));
        assertEquals(1, booked.getIntValue("ispick_up"));
        assertEquals(9, server.find("students", "userid", 1001).get(0).getIntValue("onhours"));
    }

    @Test
    public void studentShortOfHoursOrTooLateIsRefused() {
        AppointmentDetail detail = schedule("wangwu", "654321", 2001, "王建国");
        // Row 1's slot needs 2 hours and wangwu has 1, so the refusal dialog quotes both numbers.
        book(row(detail, 1), 1); // 2 hours, 1 left
        assertEquals(List.of("预约失败", "预约需要扣除2个学时，你当前剩余1个学时。"), dialogTexts().subList(0, 2));

        // With max 2 and two appointments added, slot 1 is full on the server while the screen
        // still shows it free, so the refusal comes from the server's check and no confirm dialog
        // is created.
        server.find("slots", "id", 1).get(0).put("max", 2); // the slot fills up meanwhile
        for (int userid : new int[] {1001, 1002}) {
            server.data.getJSONArray("appointments").add(new JSONObject().fluentPut("userid", userid).fluentPut("putime_id", 1));
        }
        book(row(detail, 0), 0);
        assertEquals("该时段已约满", ShadowToast.getTextOfLatestToast());
        assertNull(detail.confirmDialog);
        // Pulling down reloads the schedule, which then shows the slot full with both students'
        // names.
        AppDriver.pullDown(detail.pullDownView);
        AppDriver.settle();
        assertEquals("约满", AppDriver.texts(row(detail, 0)).get(2));
        assertEquals(List.of("张三", "李四"), cells(row(detail, 0)));
    }

    @Test
    public void pricedSlotShowsThePriceAndBooksWithoutPickUp() {
        AppointmentDetail detail = schedule("lisi", "lisi2024", 2002, "赵明");
        book(row(detail, 0), 0);
        // A priced slot shows its fee and has no pick-up row, so confirming right away books with
        // ispick_up 0 and leaves 0 hours.
        assertEquals(List.of("预约确认", "赵明教练 " + TOMORROW + " 14:00~15:00 科二费用 ￥120.0元(60分钟)", "取消", "确定"), dialogTexts());
        click(R.id.dialog_appointment_confirm_confirm);
        assertEquals("预约成功！你的科二还剩余0个学时", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("李四", "我要预约"), cells(row(detail, 0)));
        assertEquals(0, server.find("appointments", "putime_id", 4).get(0).getIntValue("ispick_up"));
    }

    private static AppointmentDetail schedule(String account, String password, int coachId, String coachName) {
        AppDriver.loggedIn(account, password);
        AppointmentDetail detail = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), AppointmentDetail.class)
                .putExtra("coachId", coachId).putExtra("coachName", coachName).putExtra("datePosition", 1));
        AppDriver.settle();
        return detail;
    }

    private static View row(AppointmentDetail detail, int index) {
        // The list's first child is skipped, so index 0 is the first slot row; ListView only
        // creates views for rows on screen, which is why the screen is tall.
        return detail.pullDownView.getListView().getChildAt(index + 1);
    }

    private static void day(AppointmentDetail detail, int button) {
        detail.findViewById(button).performClick();
        AppDriver.settle();
    }

    /** The names under the places of a slot, "我要预约" for a free one. */
    private static List<String> cells(View row) {
        return AppDriver.texts(row.findViewById(R.id.item_reserve_grid));
    }

    /** Taps a place of a slot. */
    private static void book(View row, int place) {
        ViewGroup grid = row.findViewById(R.id.item_reserve_grid);
        // The place's head view is what takes the tap that starts a booking.
        grid.getChildAt(place).findViewById(R.id.appointment_detail_already_item_head).performClick();
        AppDriver.settle();
    }

    private static List<String> dialogTexts() {
        return AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppDriver.settle();
    }
}
