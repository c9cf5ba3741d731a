package com.cyvalor.edrive.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvalor.edrive.student.support.AppState;
import com.cyvalor.edrive.student.support.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper: drives the app as Robolectric hosts it, the way a person would, against the stand-in
 * backend (stubs/server) that the JVM's proxy settings point every http:// and https:// host at.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the stand-in backend once per JVM, with its seed data loaded anew, and clears the app's statics. */
    public static backend.Backend backend() {
        // reset() puts the seed data back, so no test sees another test's writes.
        backend.Backend server = backend.Backend.start(Integer.parseInt(System.getProperty("backend.port", "18089")));
        server.reset();
        // The statics outlive a test in this JVM, so each test starts from what a new process
        // would have.
        AppState.currentActivity = null;
        AppState.token = "";
        AppState.tokenExpiry = 0L;
        AppState.city = null;
        AppState.pushEnabled = false;
        AppState.returnToHome = false;
        AppState.deviceToken = null;
        AppState.userName = null;
        AppUtils.activityList = null;
        // Storage is set to mounted so the app's checks for external storage pass.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return server;
    }

    /** Runs what the main thread has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread's clock run on, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread until the condition holds (background requests post their answers there). */
    public static void waitUntil(BooleanSupplier condition) {
        // Wall-clock deadline: background requests run on real threads, so the looper is drained
        // every 20 ms until they post back.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity of an intent the app started, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name an explicit component, or getComponent() is null.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() creates, starts and resumes the activity and makes it visible.
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next activity the app started; fails unless it is of the given class. */
    public static <T extends Activity> T openNext(Class<T> cls) {
        Intent intent = nextStarted();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
        }
        return open(intent);
    }

    /** The launcher, then Loading's 3 s, then the activity it hands on to. */
    public static Activity launch() {
        // MainActivity starts Loading, which hands on to FrameCenter after 3000 ms of looper time.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Activity loading = openNext(com.cyvalor.edrive.student.ui.Loading.class);
        idleFor(3000);
        return openNext(com.cyvalor.edrive.student.ui.FrameCenter.class);
    }

    /** Logs in on the Login screen, as a person types it; the app must have been launched. */
    public static com.cyvalor.edrive.student.ui.Login login(String account, String password) {
        com.cyvalor.edrive.student.ui.Login login = Robolectric.buildActivity(com.cyvalor.edrive.student.ui.Login.class).setup().get();
        ((TextView) login.findViewById(R.id.login_account)).setText(account);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        int toasts = ShadowToast.shownToastCount(); // an earlier toast (a logout's, say) is no answer
        login.findViewById(R.id.submit_button).performClick();
        // The Login screen finishes on success and shows a toast on failure; either ends the wait.
        waitUntil(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return login;
    }

    /** The texts of the TextViews (buttons included) under a view that show on the screen, in tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden views and views clipped off the screen, such as list rows scrolled out, are
        // skipped with their children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws a view to a PNG file. */
    public static void savePng(View view, File file) throws IOException {
        // createBitmap rejects a width or height of 0, so an unlaid-out view still gives a 1x1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The activity comes to the front again, as when one it started finishes: onPause, then onResume. */
    public static void resume(Activity activity) {
        android.app.Instrumentation instrumentation = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        idle();
    }

    /**
     * The app starts again in a new process: its statics as a new process has them (backend() clears them;
     * the server's data is put back, only the app restarts), then launch(). Preferences and database stay.
     */
    public static Activity restart() {
        // The server's data is copied before backend() resets it, then put back over the seed
        // data, so only the app's state starts anew.
        com.alibaba.fastjson.JSONObject kept = new com.alibaba.fastjson.JSONObject(new java.util.LinkedHashMap<>(backend.Backend.start().data));
        backend().data.putAll(kept);
        // Empties the queue of started intents; the loop body is empty on purpose.
        while (nextStarted() != null) {
            // the activities the old process started are gone with it
        }
        return launch();
    }

    /** Runs the main thread until no request or image load of the app is in flight and nothing is due. */
    public static void settle() {
        java.util.concurrent.ThreadPoolExecutor pool;
        try {
            // Reads xUtils' private static pool by reflection; if the field is renamed, this fails
            // with an AssertionError.
            java.lang.reflect.Field field = com.lidroid.xutils.HttpUtils.class.getDeclaredField("EXECUTOR");
            field.setAccessible(true);
            pool = (java.util.concurrent.ThreadPoolExecutor) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        int[] quiet = {0}; // twice in a row, 20 ms apart: a task being handed to a worker is briefly uncounted
        // Both counts are approximate, so one match alone is not enough; the looper must also have
        // nothing due.
        waitUntil(() -> (pool.getCompletedTaskCount() == pool.getTaskCount() && shadowOf(Looper.getMainLooper()).isIdle()
                ? ++quiet[0] : (quiet[0] = 0)) >= 2);
    }

    /** Launches the app, logs in on the Login screen, and brings the FrameCenter back to the front once the Login screen has closed. */
    public static com.cyvalor.edrive.student.ui.FrameCenter loggedIn(String account, String password) {
        Activity frameCenter = launch();
        login(account, password);
        // The Login screen has finished, so FrameCenter gets onPause and onResume as if it came
        // back to the front.
        resume(frameCenter);
        settle();
        return (com.cyvalor.edrive.student.ui.FrameCenter) frameCenter;
    }

    /** Pulls a PullDownView's list down from its top by 100 dp and lets go, as a finger would. */
    public static void pullDown(View pullDownView) {
        float density = pullDownView.getResources().getDisplayMetrics().density;
        long time = android.os.SystemClock.uptimeMillis();
        float x = pullDownView.getWidth() / 2f;
        // Coordinates are relative to the view; starting 10 dp down and moving 100 dp passes the
        // 60 dp the PullDownView needs.
        float y = 10 * density;
        pullDownView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        pullDownView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 100, android.view.MotionEvent.ACTION_MOVE, x, y + 100 * density, 0));
        pullDownView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 200, android.view.MotionEvent.ACTION_UP, x, y + 100 * density, 0));
        idle();
    }

    /** Taps the screen at the middle of a view, as a finger would: whatever is on top there takes the touch. */
    public static void tapOver(View view) {
        idle(); // the screen has been laid out and drawn anew
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Gives work posted with a delay after the tap a second of looper time to run.
        idleFor(1000);
    }

    /** Thrown where AppUtils.exitApp would finish the activities and end the process. */
    public static final class ExitReached extends RuntimeException {
    }

    /** Makes AppUtils.exitApp stop with ExitReached before it finishes the activities and calls System.exit. */
    public static void stopShortOfExit() {
        // Any call to size() throws, so exitApp stops at its first size() call.
        AppUtils.activityList = new ArrayList<Activity>() {
            @Override
            public int size() {
                throw new ExitReached();
            }
        };
    }

    /** Plays an H5 page's part: the page follows a link, and MyWebView's client decides what the app is told. */
    public static void pageLink(android.webkit.WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        idle();
    }

    /** The page sends an event: a link with isInterceptor=1 and the event's JSON, URL-encoded, as data; returns the link. */
    public static String pageEvent(android.webkit.WebView web, String json) {
        // The data parameter carries the JSON URL-encoded as UTF-8, e.g. a space becomes "+".
        String link = "https://h5.drivingschool.example/app?isInterceptor=1&data=" + java.net.URLEncoder.encode(json, java.nio.charset.StandardCharsets.UTF_8);
        pageLink(web, link);
        return link;
    }

    /** The page's JavaScript calls shentong.callback with the event's JSON, URL-encoded. */
    public static void pageCallback(android.webkit.WebView web, String json) {
        Object bridge = shadowOf(web).getJavascriptInterface("shentong");
        try {
            // getMethod finds only public methods; setAccessible is still needed when the bridge's
            // class is not public.
            java.lang.reflect.Method callback = bridge.getClass().getMethod("callback", String.class);
            callback.setAccessible(true);
            callback.invoke(bridge, java.net.URLEncoder.encode(json, java.nio.charset.StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** The page has finished loading (progress 100). */
    public static void pageLoaded(android.webkit.WebView web) {
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        idle();
    }

    /** Clicks the button showing this text under a view (a dialog's window, say). */
    public static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        found.get(0).performClick();
        idle();
    }
}
