/*
 * Robolectric checks that the app's custom views work when built in code from a bare Activity.
 * Each dialog can show, MyWebView passes links to its listener and copes without one,
 * LetterLocationListView accepts a touch before any letters are set, and MyAutoViewPager rebuilds
 * its pages and dots rather than adding to them.
 */
package com.cyvalor.edrive.student.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.support.SimpleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The custom views' own rules: dialogs and web views made with a context alone, the letter bar, the banner pager. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    /**
     * JUnit makes a new test instance per method, so each test gets a freshly set-up plain
     * Activity as the only context for its views.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void dialogsMadeWithAContextAloneShow() {
        // Every dialog is built with its one-argument constructor and given no listener or text
        // before show.
        Dialog[] dialogs = {new MyConfirmDialog(activity), new MyPromptDialog(activity), new MyDownloadDialog(activity),
            new PhotoSelectDialog(activity), new MyVersionUpdateDialog(activity), new MyAppointmentConfirmDialog(activity)};
        for (Dialog dialog : dialogs) {
            dialog.show();
            assertTrue(dialog.isShowing());
        }
    }

    @Test
    public void aWebViewMadeInCodeHandsItsLinksOnAndNeedsNoListener() {
        MyWebView web = new MyWebView(activity);
        String[] told = {null};
        web.setListener(new SimpleListener() {
            @Override
            public void onSuccess(String url) {
                told[0] = url;
            }
        });
        // Drives the client MyWebView installed itself, as a page does when following a tel: link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:13900001111");
        assertEquals("tel:13900001111", told[0]);

        MyWebView alone = new MyWebView(activity);
        // With no listener set, the link must still be claimed (true returned) without throwing.
        assertTrue(shadowOf(alone).getWebViewClient().shouldOverrideUrlLoading(alone, "tel:13900001111"));
    }

    @Test
    public void theLetterBarTakesATouchBeforeItHasLetters() {
        LetterLocationListView bar = new LetterLocationListView(activity);
        // Gives the bar a 40 by 260 size so the touch at (10, 100) lands inside it.
        bar.layout(0, 0, 40, 260);
        assertTrue(bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0)));
    }

    @Test
    public void theBannerPagerReplacesItsPagesAndScrollsLeftToTheFirst() {
        MyAutoViewPager banners = new MyAutoViewPager(activity, null);
        // Only the count of three entries matters; their contents are never checked.
        String[] urls = {"", "", ""};
        banners.setData(urls);
        banners.setData(urls); // new data replaces the pages and dots
        ViewPager pager = banners.findViewById(R.id.view_pager);
        // Three pages and three dots after two calls, not six, show that setData clears what the
        // first call built.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) banners.findViewById(R.id.layout_point)).getChildCount());

        pager.setCurrentItem(1);
        // From item 1, one left scroll must land on item 0.
        banners.leftScroll();
        assertEquals(0, pager.getCurrentItem());
    }
}
