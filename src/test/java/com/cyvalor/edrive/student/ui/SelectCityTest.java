/*
 * Picking a city: tapping the title bar's city opens SelectCity, which lists 31 cities grouped by
 * initial letter, and a hot button or a list row sets AppState.city, finishes the page and updates
 * the label on resume. The second visit deletes the database copy under external storage first;
 * the list must still load 31 cities without the copy coming back. The letter bar is driven with
 * touch events placed in each letter's slot. A new launch on a fresh backend must still show the
 * last choice, and with storage unmounted the page ends with a toast and no letter bar.
 */
package com.cyvalor.edrive.student.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalor.edrive.student.AppDriver;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.support.AppState;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking a city: the title bar's city label → SelectCity → back on the title bar, kept over a restart. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    @Test
    public void pickCityFromHotButtonsAndFromTheList() {
        Activity frameCenter = AppDriver.launch();
        TextView cityLabel = frameCenter.findViewById(R.id.city);
        // On a first launch the label shows 成都.
        assertEquals("成都", cityLabel.getText().toString());

        // 第一次: 从 assets/ChinaCity.db 读出, 按拼音首字母分组排序
        SelectCity page = openCities(cityLabel);
        // 31 cities; letters holds their distinct initials in order, 16 of them.
        assertEquals(31, page.cityList.size());
        assertArrayEquals(new String[] {"B", "C", "D", "F", "G", "H", "J", "K", "M", "N", "Q", "S", "T", "W", "X", "Z"}, page.letters);
        // The list's first texts are each group's letter followed by its cities: B with 北京, then C
        // with 重庆 and 长沙.
        assertEquals(Arrays.asList("B", "北京", "C", "重庆", "长沙"), AppDriver.texts(page.cityListView));
        // Each city's index string must not sort after the next one's, so the list is ordered by
        // these strings.
        for (int i = 1; i < page.cityList.size(); i++) {
            assertTrue(page.cityList.get(i - 1).getIndexes().compareTo(page.cityList.get(i).getIndexes()) <= 0);
        }
        // 每个热门城市按钮选它自己写着的城市; 最后一个是杭州
        int[] hot = {R.id.beijing_city, R.id.shanghai_city, R.id.guangzhou_city, R.id.shenzhen_city, R.id.chengdu_city, R.id.chongqing_city,
            R.id.xian_city, R.id.tianjin_city, R.id.shenyang_city, R.id.changsha_city, R.id.xiamen_city, R.id.hangzhou_city};
        // Every click must set AppState.city to the button's own text; all twelve are clicked on
        // the same page, which is finishing afterwards, and the last one, 杭州, is what the label
        // shows.
        for (int id : hot) {
            TextView button = page.findViewById(id);
            button.performClick();
            assertEquals(button.getText().toString(), AppState.city);
        }
        assertTrue(page.isFinishing());
        AppDriver.resume(frameCenter);
        assertEquals("杭州", cityLabel.getText().toString());

        // 第二次: 读已保存的城市表, 不再拷贝数据库文件
        File copy = new File(Environment.getExternalStorageDirectory(), "SampleCorp/EDrive/Cache/ChinaCity.db");
        assertTrue(copy.delete());
        page = openCities(cityLabel);
        assertEquals(31, page.cityList.size());
        assertFalse(copy.exists());
        // Touching N scrolls the list so the first visible city is 南京; touching B afterwards goes
        // back to position 0.
        touchLetter(page, "N");
        ListView list = page.cityListView;
        assertEquals("南京", page.cityList.get(list.getFirstVisiblePosition()).getCity());
        touchLetter(page, "B");
        assertEquals(0, list.getFirstVisiblePosition());
        touchLetter(page, "N");
        View row = list.getChildAt(0);
        // After touching N again, clicks the first visible row, which is 南京.
        list.performItemClick(row, list.getFirstVisiblePosition(), row.getId());
        assertTrue(page.isFinishing());
        AppDriver.resume(frameCenter);
        assertEquals("南京", cityLabel.getText().toString());

        // 重启后仍是所选城市
        AppDriver.backend();
        cityLabel = AppDriver.launch().findViewById(R.id.city);
        assertEquals("南京", cityLabel.getText().toString());
    }

    @Test
    public void withoutExternalStorageTheListFailsWithItsToast() {
        Activity frameCenter = AppDriver.launch();
        // Storage is unmounted before the label is tapped: the page must toast 数据异常, hide its
        // progress dialog and leave the letter bar gone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        frameCenter.findViewById(R.id.city).performClick();
        SelectCity page = AppDriver.openNext(SelectCity.class);
        AppDriver.waitUntil(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.progressDialog.isShowing());
        assertEquals(View.GONE, page.findViewById(R.id.letter).getVisibility());
    }

    private static SelectCity openCities(TextView cityLabel) {
        cityLabel.performClick();
        SelectCity page = AppDriver.openNext(SelectCity.class);
        // Waits until the list has an adapter, then for queued work, and requires the letter bar
        // to be visible.
        AppDriver.waitUntil(() -> page.cityListView.getAdapter() != null);
        AppDriver.idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.letter).getVisibility());
        return page;
    }

    /** Puts a finger on the letter bar at the letter, then lifts it. */
    private static void touchLetter(SelectCity page, String letter) {
        View bar = page.findViewById(R.id.letter);
        // Middle of the letter's slot, with the bar's height split evenly among the letters: on an
        // 800-pixel bar with 16 letters, N at index 9 gives (9 + 0.5) * 800 / 16 = 475.
        float y = (Arrays.asList(page.letters).indexOf(letter) + 0.5f) * bar.getHeight() / page.letters.length;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time make a tap with no movement between them.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        AppDriver.idle();
    }
}
