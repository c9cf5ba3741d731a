/*
 * Drives the coach-browsing screen against the in-memory backend that AppDriver.backend() sets up.
 * The first test logs in and opens the screen, then checks which coach rows show as the date,
 * subject and order spinners change. It also checks that a pull-down reload picks up an edit made
 * on the server, and that tapping a row opens that coach's schedule for the chosen day. The second
 * test empties the server's token table so a reload is refused, then checks the toast and the list
 * that stays behind. Both read rows through names(), which skips the list's first child.
 */
package com.cyvalor.edrive.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvalor.edrive.student.AppDriver;
import com.cyvalor.edrive.student.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Browsing coaches (AppointmentDrive): the day's coaches from the server, by subject and order, and a coach's schedule. */
@RunWith(RobolectricTestRunner.class)
public class BrowseCoachesTest {

    /**
     * The backend shared with the app under test; the tests edit its data directly to change what
     * the next request returns.
     */
    private backend.Backend server;

    @Before
    public void setUp() {
        server = AppDriver.backend();
    }

    @Test
    public void coachesOfTheChosenDaySubjectAndOrderOpenTheirSchedule() {
        FrameCenter home = AppDriver.loggedIn("lisi", "lisi2024");
        home.findViewById(R.id.layout_drive).performClick();
        // Only the class of the drive tile's intent is checked; the screen examined below is the
        // one the appointment tile starts.
        assertEquals(AppointmentDrive.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        home.findViewById(R.id.layout_appointment).performClick(); // 预约考试, no lesson booked
        AppointmentDrive drive = AppDriver.openNext(AppointmentDrive.class);
        AppDriver.settle();
        assertEquals(List.of("赵明"), names(drive));

        // choose() settles after every spinner change, so the reload has finished before the rows
        // are read.
        choose(drive, R.id.activity_appointment_drive_dateSpinner, 1); // 明天
        assertEquals(List.of("王建国", "1.2km", "成都平安驾校", "可约 ", "4个", "学员 ", "2", "评论 ", "56", "好评率 ", "98%"),
                AppDriver.texts(drive.listView.getChildAt(1)));
        assertEquals(List.of("王建国", "赵明"), names(drive));
        choose(drive, R.id.activity_appointment_drive_sortSpinner, 2); // 评论最多
        assertEquals(List.of("赵明", "王建国"), names(drive));
        choose(drive, R.id.activity_appointment_drive_subjectSpinner, 3); // 科三长途
        // Subject position 3 brings up the container over the list instead of new rows.
        assertEquals(View.VISIBLE, drive.container.getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) drive.container.getBackground()).getColor()); // the old rows don't show
        AppDriver.tapOver(drive.listView.getChildAt(1)); // nor take a tap
        assertNull(AppDriver.nextStarted());
        // Position 2 is the day after tomorrow; choosing it hides the container again and loads
        // that day's coaches.
        choose(drive, R.id.activity_appointment_drive_dateSpinner, 2);
        assertEquals(View.GONE, drive.container.getVisibility());
        assertEquals(List.of("陈立"), names(drive));

        // The renamed coach appears only after the pull-down reload, so the new name shows the
        // list was fetched again.
        server.find("coaches", "userid", 2003).get(0).put("nickname", "陈立新");
        AppDriver.pullDown(drive.pullDownView);
        AppDriver.settle();
        assertEquals(List.of("陈立新"), names(drive));

        ListView list = drive.listView;
        // Position 1 is the first coach row, because position 0 is the pull-down header.
        list.performItemClick(list.getChildAt(1), 1, 0);
        AppointmentDetail detail = AppDriver.openNext(AppointmentDetail.class);
        AppDriver.settle();
        // The date spinner is at position 2, so the header must show today plus two days as a
        // zero-padded month and day.
        String day = LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("MM月dd日"));
        assertEquals("陈立新教练  " + day, ((TextView) detail.findViewById(R.id.activity_appointment_detail_day_text)).getText());
        // The first text of the first schedule row is the subject chosen before the tap.
        assertEquals("科三长途", AppDriver.texts(detail.pullDownView.getListView().getChildAt(1)).get(0));
    }

    @Test
    public void refusedReloadTellsTheServersWordsAndKeepsTheList() {
        AppDriver.loggedIn("lisi", "lisi2024").findViewById(R.id.layout_drive).performClick();
        AppointmentDrive drive = AppDriver.openNext(AppointmentDrive.class);
        AppDriver.settle();
        // With every server token gone the reload is refused, and the toast must carry the
        // server's own words rather than a local message.
        server.data.getJSONObject("tokens").clear();
        AppDriver.pullDown(drive.pullDownView);
        AppDriver.settle();
        assertEquals("Expired Token", ShadowToast.getTextOfLatestToast());
        // Index 0 is the pull-down header text and index 1 is the coach row loaded before the
        // refusal.
        assertEquals(List.of("下拉刷新", "赵明"), AppDriver.texts(drive.listView).subList(0, 2));
    }

    private static void choose(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        AppDriver.settle();
    }

    /**
     * Collects each coach row's name in display order, starting at child 1 because child 0 is the
     * pull-down header; a day with no coaches gives an empty list.
     */
    private static List<String> names(AppointmentDrive drive) {
        List<String> names = new ArrayList<>();
        for (int i = 1; i < drive.listView.getChildCount(); i++) {
            names.add(((TextView) drive.listView.getChildAt(i).findViewById(R.id.item_name_view)).getText().toString());
        }
        return names;
    }
}
