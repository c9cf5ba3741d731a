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
 * backend (stubs/server) that the JVM's http proxy setting points every http:// host at.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the stand-in backend once per JVM, with its seed data loaded anew, and clears the app's statics. */
    public static backend.Backend backend() {
        backend.Backend server = backend.Backend.start(Integer.parseInt(System.getProperty("backend.port", "18089")));
        server.reset();
        AppState.currentActivity = null;
        AppState.token = "";
        AppState.sessionId = 0L;
        AppState.account = null;
        AppState.loggedIn = false;
        AppState.pushEnabled = false;
        AppState.deviceToken = null;
        AppState.extraText = null;
        AppUtils.activityList = null;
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
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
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
        login.findViewById(R.id.submit_button).performClick();
        waitUntil(() -> login.isFinishing() || ShadowToast.shownToastCount() > 0);
        return login;
    }

    /** The texts of the TextViews (buttons included) under a view that show on the screen, in tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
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
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Plays an H5 page's part: the page follows a link, and MyWebView's client decides what the app is told. */
    public static void pageLink(android.webkit.WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        idle();
    }

    /** The page sends an event: a link with isInterceptor=1 and the event's JSON, URL-encoded, as data; returns the link. */
    public static String pageEvent(android.webkit.WebView web, String json) {
        String link = "http://h5.drivingschool.example/app?isInterceptor=1&data=" + java.net.URLEncoder.encode(json, java.nio.charset.StandardCharsets.UTF_8);
        pageLink(web, link);
        return link;
    }

    /** The page's JavaScript calls shentong.callback with the event's JSON, URL-encoded. */
    public static void pageCallback(android.webkit.WebView web, String json) {
        Object bridge = shadowOf(web).getJavascriptInterface("shentong");
        try {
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
