package com.calsania.droid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.calsania.droid.R;
import com.calsania.droid.TestWait;
import com.calsania.droid.adapter.ShowDanGridViewAdapter;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.fragment.ListsFragmentTest;
import com.calsania.droid.utils.TitleBuilder;
import com.calsania.server.ReplacementServer;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowDanActivityTest {

    /**
     * Set by open, so every test calls open before touching the screen.
     */
    private ShowDanActivity dan;

    /** Show-dan from a page link: three photos (album, camera), one removed, text, submitted. */
    @Test
    public void showDanPicksPhotosAndSubmits() throws Exception {
        ReplacementServer server = ReplacementServer.get();
        open();

        List<File> sources = new ArrayList<File>();
        for (int i = 0; i < 3; i++) {
            // The first two photos come from the album and the third from the camera.
            Intent pick = pick(i < 2 ? R.id.bt_alert_dialog_photo_from_album : R.id.bt_alert_dialog_photo_from_camera);
            Intent result = null;
            File src;
            if (i < 2) {
                src = new File(dan.getCacheDir(), "album" + i + ".png");
                // An album result carries the picked file's URI in the result data.
                result = new Intent().setData(Uri.fromFile(src));
            } else {
                // The camera writes to the file the activity named in EXTRA_OUTPUT, so the photo
                // is written there and the result carries no data.
                src = new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            }
            writePhoto(src);
            sources.add(src);
            shadowOf(dan).receiveResult(pick, Activity.RESULT_OK, result);
            Thread.sleep(2); // thumbnails are named by the millisecond
        }
        List<File> thumbs = thumbs();
        assertEquals(3, thumbs.size());
        for (File thumb : thumbs) {
            assertTrue(thumb.exists());
            // Each thumbnail is a new file, never one of the source photos.
            assertFalse(sources.contains(thumb));
        }
        // Three photos hide the select button; removing one brings it back below.
        assertEquals(View.GONE, dan.findViewById(R.id.bt_upload_shaidan_select_photo).getVisibility());

        GridView grid = (GridView) dan.findViewById(R.id.gridview_upload_shaidan);
        // Idling lets the grid lay out its children before a cell is read by position.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Deleting the second cell removes its node and deletes that thumbnail file.
        grid.getChildAt(1).findViewById(R.id.iv_upload_shaidan_delete_image).performClick();
        assertEquals(2, thumbs().size());
        assertFalse(thumbs.get(1).exists());
        assertEquals(View.VISIBLE, dan.findViewById(R.id.bt_upload_shaidan_select_photo).getVisibility());

        EditText desp = (EditText) dan.findViewById(R.id.et_upload_shaidan_desp);
        // Text under ten characters is refused with a toast before any request is sent.
        desp.setText("  太少了  ");
        dan.findViewById(R.id.titlebar_tv_right).performClick();
        assertEquals("内容太少哦，请不要少于10个字", ShadowToast.getTextOfLatestToast());
        desp.setText("一块钱中了手机，真是太开心了！");
        dan.findViewById(R.id.titlebar_tv_right).performClick();
        // The submit runs in the background, so the test waits until the screen finishes.
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return dan.isFinishing();
            }
        });
        assertEquals("提交晒单成功", ShadowToast.getTextOfLatestToast());
        // The request log holds paths, so the URL constant is cut down to its path before
        // comparing.
        assertTrue(server.requests().contains(new URL(UrlConstants.URL_USERSHOW).getPath()));
        // A successful submit deletes the thumbnails that are left.
        assertFalse(thumbs.get(0).exists());
    }

    /** A camera cancelled after a photo was taken adds nothing. */
    @Test
    public void cancelledCameraAddsNoPhoto() throws Exception {
        open();
        // The first shot is answered RESULT_OK; the second is answered RESULT_CANCELED after its
        // file was written and must add nothing, leaving one thumbnail.
        for (int result : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            Intent pick = pick(R.id.bt_alert_dialog_photo_from_camera);
            writePhoto(new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            shadowOf(dan).receiveResult(pick, result, null);
            Thread.sleep(2);
        }
        assertEquals(1, thumbs().size());
    }

    /** The title bar hides its title for string id 0. */
    @Test
    public void titleIdZeroHidesTheTitle() {
        open();
        new TitleBuilder(dan).setTitleText(0);
        assertEquals(View.GONE, dan.findViewById(R.id.titlebar_tv).getVisibility());
    }

    /** Show-dan as a page link opens it, signed in. */
    private void open() {
        ReplacementServer.get().reset();
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ListsFragmentTest.logIn(new Intent(main, LoginActivity.class));
        WebView web = ((PullToRefreshWebView) main.findViewById(R.id.pullwebview)).getRefreshableView();
        // Calls the web view client directly, as if the page had navigated to the custom-scheme
        // link; this makes the main page start ShowDanActivity for piId p1002.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "duobao://showorder?piId=p1002");
        Intent intent = shadowOf(main).getNextStartedActivity();
        dan = Robolectric.buildActivity(ShowDanActivity.class, intent).setup().get();
        // Registered after setup but before any photo is picked, so camera results routed through
        // the MediaStore authority reach MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** Opens the photo popup, presses its album or camera button and returns the started pick. */
    private Intent pick(int button) {
        dan.findViewById(R.id.bt_upload_shaidan_select_photo).performClick();
        // The popup is looked up on the application's shadow, where Robolectric records the latest
        // popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(button).performClick();
        return shadowOf(dan).getNextStartedActivityForResult().intent;
    }

    private List<File> thumbs() {
        List<File> files = new ArrayList<File>();
        // The list follows the order of imgNodes, so index 1 matches grid cell 1.
        for (ShowDanGridViewAdapter.ImgNode node : dan.imgNodes) {
            files.add(node.thumbFile);
        }
        return files;
    }

    /** The device's media scanner, which the camera intent's file:// output passes through. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String authority, String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public boolean onCreate() {
            return true;
        }

        /**
         * The other provider operations return nothing, because only call is used here.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        public String getType(Uri u) {
            return null;
        }

        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private static void writePhoto(File file) throws Exception {
        // A real, decodable PNG; a new BufferedImage starts with all pixels zero, so the image is
        // all black.
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", file);
    }
}
