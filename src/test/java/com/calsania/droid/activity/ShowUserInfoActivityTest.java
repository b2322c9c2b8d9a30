/*
 * Tests the profile screen reached from settings for a signed-in user. It checks the shown id and
 * nickname, a nickname change, and the avatar flow of picking a photo, cropping it and uploading
 * it after confirmation. openUserInfo chains sign-in, the mine tab and settings through
 * AccountScreens. chooseAvatarFrom opens the avatar popup and returns the intent started for a
 * result, which each test answers with receiveResult to move the flow on.
 */
package com.calsania.droid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.calsania.droid.R;
import com.calsania.droid.storedata.UserDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ShowUserInfoActivityTest {

    /**
     * JUnit makes a new instance per test method, so each test gets its own server and sign-in.
     */
    private final AccountScreens screens = new AccountScreens();
    private final Context context = RuntimeEnvironment.getApplication();

    private ShowUserInfoActivity openUserInfo() {
        screens.signIn();
        SettingsActivity settings = screens.open(screens.mainOnMineTab(), R.id.setting_panel, SettingsActivity.class);
        return screens.open(settings, R.id.userinfo_panel, ShowUserInfoActivity.class);
    }

    /** Taps the avatar, then the popup's button; returns the intent that button started. */
    private static Intent chooseAvatarFrom(ShowUserInfoActivity info, int button) {
        info.findViewById(R.id.layout_user_data_head).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(button).performClick();
        return Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
    }

    @Test
    public void profileShownAndNicknameChanged() {
        ShowUserInfoActivity info = openUserInfo();
        // The id and nickname come from the signed-in account that the server returned.
        assertEquals("10001", ((TextView) info.findViewById(R.id.tv_user_data_userId)).getText().toString());
        assertEquals("夺宝达人", ((TextView) info.findViewById(R.id.tv_user_data_nickname)).getText().toString());

        ChangeNickActivity nick = screens.open(info, R.id.layout_user_data_nickname, ChangeNickActivity.class);
        AccountScreens.type(nick, R.id.et_reset_nickname, "新昵称");
        nick.findViewById(R.id.titlebar_tv_right).performClick();
        // The change is sent asynchronously; the new nickname is stored locally by the time the
        // screen finishes.
        AccountScreens.until(AccountScreens.finishing(nick));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新昵称", UserDB.getNickname(context));
    }

    @Test
    public void avatarFromAlbumIsCroppedAndUploaded() {
        ShowUserInfoActivity info = openUserInfo();
        // The head URL before the upload, compared at the end to show that it changed.
        final String before = UserDB.readUser(context).getHeadurl();
        Intent pick = chooseAvatarFrom(info, R.id.bt_alert_dialog_photo_from_album);
        ShadowActivity shadow = Shadows.shadowOf(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album result is a content URI, and the activity answers it by asking for a crop of
        // that image.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries the cropped bitmap, 300 by 300 here, in the data extra.
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));

        // The upload starts only when the confirm dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountScreens.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "修改头像成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A successful upload stores a new head URL for the user.
        assertFalse(before.equals(UserDB.readUser(context).getHeadurl()));
    }

    @Test
    public void cancelledCameraStartsNoCrop() {
        // The provider is registered before the camera is chosen, so any capture path that goes
        // through MediaStore has something to reach.
        Robolectric.setupContentProvider(ShowDanActivityTest.MediaScanner.class, MediaStore.AUTHORITY);
        ShowUserInfoActivity info = openUserInfo();
        Intent capture = chooseAvatarFrom(info, R.id.bt_alert_dialog_photo_from_camera);
        ShadowActivity shadow = Shadows.shadowOf(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        // A cancelled capture may start nothing, or something else, but never a crop.
        assertFalse(next != null && "com.android.camera.action.CROP".equals(next.intent.getAction()));
    }
}
