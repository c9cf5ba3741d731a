/*
 * Walks the profile page's avatar flow: an intercepted link from the page's script opens a dialog,
 * camera or album starts an activity for result, its result starts a crop, and a cropped bitmap is
 * uploaded and then shown on the mine tab. Results are fed back with receiveResult, or once by
 * calling onActivityResult directly, in the order the page starts its activities. A small
 * ContentProvider registered under the media authority answers the one provider call the camera
 * step makes, and the photo file goes into a temporary folder.
 */
package com.cyvalor.edrive.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.cyvalor.edrive.student.AppDriver;
import com.cyvalor.edrive.student.R;
import com.cyvalor.edrive.student.support.AppState;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 个人资料: the profile H5 page, its avatar dialog, camera / album → crop → upload → the new avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAvatarTest {

    /**
     * JUnit rule giving each test a fresh folder, deleted afterwards; the camera's photo path is
     * pointed into it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private backend.Backend server;

    @Before
    public void setUp() {
        server = AppDriver.backend();
    }

    @Test
    public void croppedPictureBecomesTheAvatar() {
        Activity frameCenter = AppDriver.launch();
        AppDriver.login("13800138001", "123456");
        AppDriver.resume(frameCenter);
        frameCenter.findViewById(R.id.mine_tab).performClick();
        frameCenter.findViewById(R.id.profile).performClick();
        UserInformation page = AppDriver.openNext(UserInformation.class);
        // The profile page's WebView must have loaded a URL ending in the current login token.
        assertTrue(shadowOf((WebView) page.webView).getLastLoadedUrl().endsWith("token=" + AppState.token));

        // 拍照 (照片写到测试的临时目录, 不写 appRoot 的 /sdcard 路径) → 裁切; 裁切取消则什么也不传
        page.photoPath = new File(temp.getRoot(), "img/temp.jpg").getPath();
        // Registers MediaScanner under MediaStore's authority, so the camera intent's output URI
        // comes back as SCANNED.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Dialog dialog = uploadAvatarEvent(page);
        dialog.findViewById(R.id.textview_camera).performClick();
        // Choosing the camera closes the dialog, starts ACTION_IMAGE_CAPTURE with SCANNED as
        // output and creates the photo file before the camera runs.
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(MediaScanner.SCANNED, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue(new File(page.photoPath).exists());
        // A successful capture starts a crop of the photo's file URI; a cancelled crop must leave
        // progressDialog null, so no upload was begun.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(new File(page.photoPath)), crop.intent.getData());
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        AppDriver.idle();
        assertEquals(null, page.progressDialog);

        // 相册 → 裁切 → 上传
        uploadAvatarEvent(page).findViewById(R.id.textview_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());
        // The album result carries the picked content URI, which the crop intent must receive as
        // its data.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(picked, crop.intent.getData());
        // A crop result without a "data" bitmap is passed through onActivityResult directly; the
        // server must then hold no avatar for user 1001.
        page.onActivityResult(page.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra("outputX", 180)); // no bitmap returned
        assertFalse(server.data.getJSONObject("avatars").containsKey("1001"));
        // A solid red 180 by 180 bitmap, the colour isRed later looks for in the avatar shown on
        // the mine tab.
        Bitmap cropped = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // Waits until a toast beginning with 头像 appears, then requires the success text and an
        // avatar stored for user 1001.
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("头像"));
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.data.getJSONObject("avatars").containsKey("1001"));

        page.findViewById(R.id.title_back).performClick();
        AppDriver.resume(frameCenter);
        // After going back and resuming FrameCenter, the mine fragment's avatar must turn into the
        // red bitmap; waitUntil allows for the image arriving later.
        MineFragment mine = FrameCenter.mainFragment.mineFragment;
        AppDriver.waitUntil(() -> isRed(mine.avatar.getDrawable()));
    }

    /** The profile page's JavaScript opens an intercepted link with its "uploadAvatar" event; returns the dialog it opens. */
    private static Dialog uploadAvatarEvent(UserInformation page) {
        String data = "%7B%22action%22%3A%22uploadAvatar%22%7D";
        // Calls the WebViewClient's shouldOverrideUrlLoading with isInterceptor=1 and the encoded
        // event in data, as the page's own link would, and expects a dialog to be showing
        // afterwards.
        shadowOf((WebView) page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://wechat.drivingschool.example/portal/student/myinfo/me?isInterceptor=1&data=" + data);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The system's media provider as far as starting the camera asks it (an app targeting SDK 22 hands
     * a file:// output, which the system scans into a content:// one).
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * The content URI handed back for every call(); the test compares the camera intent's
         * output with it.
         */
        static final Uri SCANNED = Uri.parse("content://media/external/images/media/1");

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Ignores method, arg and extras and always answers with SCANNED under EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, SCANNED);
            return out;
        }

        // 其余的不会被问到
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static boolean isRed(android.graphics.drawable.Drawable drawable) {
        // Anything other than a BitmapDrawable, such as a placeholder, counts as not red, so
        // waitUntil keeps waiting.
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Samples the centre pixel, (90, 90) for a 180 by 180 bitmap, and calls it red when red is
        // above 200 and green and blue are both below 50.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50;
    }
}
