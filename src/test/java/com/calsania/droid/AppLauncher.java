/*
 * Drives the whole app under Robolectric as a one-off run. start() calls launch, run and report in
 * that order. launch turns a missing class or a failed start into a printed note and null, which
 * makes start return quietly. run advances simulated time while giving background replies real
 * time to arrive. report reads the final screen. All output goes to the stream built by console().
 */
package com.calsania.droid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsania.server.ReplacementServer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: starts the replacement server, launches StartupActivity with the
 * manifest's Application, runs the main looper until the splash has left, then prints the
 * foreground activity and the texts on screen and saves target/screen.png.
 * Run: mvn -q test -Dtest=AppLauncher [-Dserver.reviewed=0]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Named by a string and loaded by reflection in launch, so this class compiles whether or not
     * that activity is in the build.
     */
    private static final String STARTUP = "com.calsania.droid.activity.StartupActivity";
    /** The console: surefire keeps System.out for the report file. */
    private static final PrintStream out = console();

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.get();
        // The printed review answer falls back to "1" when the server.reviewed property is unset.
        out.println("replacement server on 127.0.0.1:" + server.getPort() + ", review answer "
                + System.getProperty("server.reviewed", "1"));
        Activity shown = launch(STARTUP, new Intent());
        if (shown == null) {
            return;
        }
        // Allows up to 60 s of wall time; each pass idles 100 ms of simulated time and sleeps 30
        // ms, so server threads can answer between passes.
        long end = System.currentTimeMillis() + 60000;
        while (!shown.isFinishing() && System.currentTimeMillis() < end) {
            run(100);
        }
        // Robolectric does not start the next activity by itself, so the intent the splash started
        // is read back and built here, extras included.
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            Activity target = launch(next.getComponent().getClassName(), next);
            if (target != null) {
                shown = target;
                // Thirty passes give the next screen about 3 s of simulated time for its own
                // requests.
                for (int i = 0; i < 30; i++) {
                    run(100);
                }
            }
        }
        report(shown);
        out.println("requests: " + server.requests());
    }

    /** Builds the activity through its whole start; null (and a note) if it is not in the build or fails to start. */
    private static Activity launch(String name, Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            out.println(name + " is not in the build yet");
            return null;
        }
        try {
            // setup() runs create, start, postCreate, resume and visible, so a RuntimeException
            // anywhere in that sequence is caught here.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (RuntimeException e) {
            out.println(name + " did not start: " + e);
            e.printStackTrace(out);
            return null;
        }
    }

    /** Runs the main looper for simulated milliseconds while the server's answers come in. */
    private static void run(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The real sleep lets the server's background threads deliver replies, which idleFor alone
        // does not wait for.
        Thread.sleep(30);
    }

    private static void report(Activity activity) throws Exception {
        out.println("foreground activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        out.println("texts on screen: " + texts);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // A window that has not been laid out reports size 0, so the display size is used and the
        // tree is measured and laid out exactly before drawing; for example, width 0 on a
        // 480-pixel display gives a 480-wide bitmap.
        int w = root.getWidth() > 0 ? root.getWidth() : dm.widthPixels;
        int h = root.getHeight() > 0 ? root.getHeight() : dm.heightPixels;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        FileOutputStream file = new FileOutputStream(png);
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        file.close();
        out.println("screen saved: " + png.getAbsolutePath());
    }

    private static PrintStream console() {
        try {
            // Writes straight to file descriptor 2 with autoflush and UTF-8 so Chinese texts print
            // readably; if UTF-8 were unsupported it falls back to System.err.
            return new PrintStream(new FileOutputStream(FileDescriptor.err), true, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return System.err;
        }
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped along with its whole subtree, so only visible text is
        // listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and the rest are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
