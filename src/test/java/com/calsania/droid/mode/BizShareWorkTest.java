package com.calsania.droid.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.TestWait;
import com.calsania.droid.activity.LoginActivity;
import com.calsania.droid.activity.MainPageActivity;
import com.calsania.droid.activity.WebActivity;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.ShareCallback;
import com.calsania.droid.entity.ShareData;
import com.calsania.droid.fragment.ListsFragmentTest;
import com.calsania.server.ReplacementServer;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BizShareWorkTest {

    private ReplacementServer server;
    private String callbackPath;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.get();
        server.reset();
        callbackPath = new URL(UrlConstants.URL_ACTIVITYCALLBACK).getPath();
    }

    /**
     * A home-tab page's share link: share data from the server, the board, a QQ share (answered
     * through the main page's onActivityResult), the callback, the after-share page.
     */
    @Test
    public void qqShareLinkFromTheHomeTabCallsBackAndOpensTheAfterSharePage() {
        final MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // Logs in through the login screen helper before the link is followed.
        ListsFragmentTest.logIn(new Intent(main, LoginActivity.class));
        WebView web = ((PullToRefreshWebView) main.findViewById(R.id.pullwebview)).getRefreshableView();
        // Hands the link straight to the web view's client, as a page navigation would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "duobao://goShare?parameter=newyear");
        ViewGroup items = board();
        // Three board items with QQ third; index 2 is clicked below.
        assertEquals(3, items.getChildCount());
        assertEquals("QQ", ((TextView) items.getChildAt(2).findViewById(R.id.content)).getText().toString());

        // The preset answer must be in place before the click that starts the share.
        ShareAction.answerResultOnce();
        items.getChildAt(2).performClick();
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.server.example/share/done", page.getStringExtra("url"));
        // The callback path reached the server, and the first share record holds media 5.
        assertTrue(server.requests().contains(callbackPath));
        assertEquals("5", server.records("shares").get(0).get("media"));
        assertEquals("分享成功，获得10积分", ShadowToast.getTextOfLatestToast());
    }

    /** Share data that asks for no callback: the share ends without telling the server. */
    @Test
    public void finishedShareCallsBackOnlyWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Recorder recorder = new Recorder();
        ShareData data = new ShareData();
        // The board is built from this comma-separated platform list; only its first item is
        // clicked.
        data.setPlatform("1,5");
        // Callback 0 asks for no server callback; the parameter is set anyway to show it alone
        // does not cause one.
        data.setCallback(0);
        data.setCallbackParameter("newyear");
        new BizShareWork(activity, recorder).shareWith(data);
        ShareAction.answerResultOnce();
        board().getChildAt(0).performClick();
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                return recorder.finished;
            }
        });
        // Finish arrives with a null callback result, and the callback path is never requested.
        assertNull(recorder.result);
        assertFalse(server.requests().contains(callbackPath));
    }

    /**
     * Waits until the latest alert dialog is showing and holds the item panel, then returns that
     * panel; the dialog can appear after the triggering call returns.
     */
    private static ViewGroup board() {
        TestWait.until(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.item_panel) != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return (ViewGroup) dialog.findViewById(R.id.item_panel);
    }

    /**
     * Only finish is recorded; the other listener steps do nothing.
     */
    private static class Recorder implements BizShareWork.ShareWorkListener {
        boolean finished;
        ShareCallback result;

        public void startWork() {
        }

        public void onShareCancel() {
        }

        public void onShareError(int errcode, String errMsg) {
        }

        public void onShareFinish(ShareCallback callback) {
            finished = true;
            result = callback;
        }

        public void endWork() {
        }
    }
}
