/*
 * Walks the settings screen opened from the main page's mine tab for a signed-in user: cache size
 * and clearing, the push switch, the update check, the about page and logout. AccountScreens
 * provides the sign-in, the navigation and the server whose request log is checked for /logout.
 */
package com.calsania.droid.activity;

import android.content.Context;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.storedata.SettingData;
import com.calsania.droid.storedata.UserDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final AccountScreens screens = new AccountScreens();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsFromMineTab() {
        screens.signIn();
        final SettingsActivity settings = screens.open(screens.mainOnMineTab(), R.id.setting_panel, SettingsActivity.class);
        // The cache text must show some size before clearing and read 0 K afterwards.
        assertTrue(((TextView) settings.findViewById(R.id.tv_cache)).getText().length() > 0);
        assertEquals("v1.0", ((TextView) settings.findViewById(R.id.tv_setting_currentversion)).getText().toString());
        settings.findViewById(R.id.clear_cache).performClick();
        assertEquals("0 K", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());

        settings.findViewById(R.id.push_switchbutton).performClick(); // slides, then switches
        // Advancing one second lets the slide finish, after which push is stored as disabled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(SettingData.isPushEnable(context));

        // the server offers version 2
        final int dialogs = ShadowDialog.getShownDialogs().size();
        // The dialog count taken just before this click lets the wait detect a new dialog instead
        // of one shown earlier.
        settings.findViewById(R.id.update).performClick();
        AccountScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getShownDialogs().size() > dialogs;
            }
        });

        // The about page shows the same version text as the settings screen.
        AboutActivity about = screens.open(settings, R.id.about_panel, AboutActivity.class);
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());

        // Logout finishes the screen at once and clears the stored login locally, while the
        // /logout request is sent later and so is waited for separately.
        settings.findViewById(R.id.bt_logout).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(UserDB.isLogined(context));
        AccountScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screens.server.requests().contains("/logout");
            }
        });
        // Logout records a single login event with value -1.
        assertEquals(Arrays.asList(-1), screens.loginEvents);
    }
}
