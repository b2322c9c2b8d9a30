/*
 * Shows the user's id, user name, nickname and avatar from the locally stored user record, and
 * lets the user change the avatar or open the nickname editor. Changing the avatar runs through
 * these steps: popup, album pick or camera capture, system crop to a 300 by 300 square, cropped
 * bitmap saved to tempImageFile, confirmation dialog, and upload through BizPersonalDetail. The
 * camera and crop stages share tempImageFile: the camera writes the raw photo there, and
 * saveCroppedAvatar later overwrites it with the cropped PNG. onActivityResult tells the three
 * external screens apart by request code.
 */
package com.calsania.droid.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.calsania.droid.R;
import com.calsania.droid.entity.UiConfigEntity;
import com.calsania.droid.entity.UserInfo;
import com.calsania.droid.mode.BizLogout;
import com.calsania.droid.mode.BizPersonalDetail;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.FileUtils;
import com.calsania.droid.utils.SafetyHelper;
import com.calsania.droid.utils.TitleBuilder;
import com.calsania.droid.utils.ToastUtils;
import com.calsania.droid.utils.UiConfigUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShowUserInfoActivity extends BaseActivity implements View.OnClickListener {
    // 开启摄像头请求码
    private static final int REQUEST_CAPTURE = 1;

    // 开启相册请求码
    private static final int REQUEST_ALBUM = 2;

    // 开启图片剪切请求码
    private static final int REQUEST_CROP = 3;

    // 修改昵称的布局
    private RelativeLayout nicknameLayout;

    // 修改头像的布局
    private RelativeLayout headLayout;

    // 选择照片的对话框
    private PopupWindow popupWindow;

    private byte[] imageBytes;

    private String headUrl;

    // 修改头像弹出对话框中的组件
    private Button albumButton;
    private Button cameraButton;
    private Button cancelButton;

    // 显示用户相关信息的视图
    private TextView userNameView;
    private TextView nicknameView;
    private TextView userIdView;

    // 用户头像
    SimpleDraweeView headImageView;

    // 安全退出的按钮
    private Button logoutButton;

    // 相机拍照获得的图片文件
    private File tempImageFile;

    // 剪切后的图片
    private Bitmap croppedBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_userinfo);

        // 创建临时图片文件
        tempImageFile = FileUtils.getTempImageFile(this);

        initTitleBar();
        initViews();
        // Must follow initViews, because initUserInfo writes into the views that initViews looks
        // up.
        initUserInfo();
    }

    private void initTitleBar() {
        // Only a back icon on the left; its click reaches onClick as titlebar_iv_left.
        TitleBuilder builder = new TitleBuilder(this).setTitleText("个人信息").setLeftImage(R.drawable.ic_topbar_back).setLeftOnClickListener(this);

        // When the shared UI config is valid and has a title bar section, its background color,
        // text color and back icon replace the defaults.
        if (UiConfigUtils.sUcEntity.isValid()) {
            UiConfigEntity.UcTitleBar titleBar = UiConfigUtils.sUcEntity.getTitleBar();
            if (titleBar != null) {
                builder.setTitleBgColor(SafetyHelper.parseColor(titleBar.getBgColor())).setTitleTextColor(SafetyHelper.parseColor(titleBar.getTextColor()))
                        .setLeftImage(BitmapDrawable.createFromPath(titleBar.getBackIcon()));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nickname and user name are read again on every resume, so a change made in
        // ChangeNickActivity shows on return; the id and avatar are set only once, in
        // initUserInfo.
        UserInfo user = UserDB.readUser(this);
        nicknameView.setText(user.getNickname());
        userNameView.setText(user.getUserName());
    }

    /**
     * 从本地保存的用户数据初始化显示用户信息的各个视图
     */
    private void initUserInfo() {
        UserInfo user = UserDB.readUser(this);
        userIdView.setText(user.getUserId());
        String headurl = user.getHeadurl();
        // The avatar is loaded only when a head url is stored; otherwise the view keeps its layout
        // default.
        if (!TextUtils.isEmpty(headurl))
            headImageView.setImageURI(Uri.parse(headurl));
        // The logout button is hidden here, although onClick still has a case for it.
        logoutButton.setVisibility(View.GONE);
    }

    /**
     * 获取各个视图组件
     */
    private void initViews() {
        headLayout = (RelativeLayout) findViewById(R.id.layout_user_data_head);
        headLayout.setOnClickListener(this);
        nicknameLayout = (RelativeLayout) findViewById(R.id.layout_user_data_nickname);
        nicknameLayout.setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.bt_logout);
        logoutButton.setOnClickListener(this);

        userIdView = (TextView) findViewById(R.id.tv_user_data_userId);
        userNameView = (TextView) findViewById(R.id.tv_user_data_username);
        nicknameView = (TextView) findViewById(R.id.tv_user_data_nickname);
        headImageView = (SimpleDraweeView) findViewById(R.id.iv_user_data_head);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 点击退出按钮
        case R.id.bt_logout:
            // Records an analytics event with the Umeng SDK before logging out.
            MobclickAgent.onEvent(this, "click_userinfo_logout");
            logout();
            break;

        // 点击修改头像
        case R.id.layout_user_data_head:
            // The head row is passed as the anchor, and the popup is placed on that row's parent.
            showAvatarDialog(headLayout);
            break;

        // 点击修改昵称
        case R.id.layout_user_data_nickname:
            Intent intent = new Intent(ShowUserInfoActivity.this, ChangeNickActivity.class);
            startActivity(intent);
            break;

        // 从对话框中点击从相册选择照片修改头像
        case R.id.bt_alert_dialog_photo_from_album:
            popupWindow.dismiss();
            pickFromAlbum();
            break;
        // 从对话框中点击使用相机拍照修改头像
        case R.id.bt_alert_dialog_photo_from_camera:
            popupWindow.dismiss();
            takePhoto();
            break;
        case R.id.bt_alert_dialog_photo_cancel:
            popupWindow.dismiss();
            break;

        case R.id.titlebar_iv_left:
            finish();
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album and crop results are handled only when an intent came back; the camera result is
        // judged by resultCode instead.
        switch (requestCode) {

        // 选择相册照片后的回调
        case REQUEST_ALBUM:
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            // Both picture sources end in cropImage with size 300; its result comes back as
            // REQUEST_CROP.
            cropImage(uri, 300);
            break;

        // 启用摄像头后的回调
        case REQUEST_CAPTURE:
            // The photo comes from the file written through EXTRA_OUTPUT, so the returned intent
            // is not read here. A cancelled camera wrote no photo, so nothing is cropped.
            if (resultCode != RESULT_OK) {
                return;
            }
            // Crops the file the camera wrote through EXTRA_OUTPUT in takePhoto.
            cropImage(Uri.fromFile(tempImageFile), 300);
            break;

        // 调用图片剪接后的回调
        case REQUEST_CROP:
            if (data == null) {
                return;
            }
            saveCroppedAvatar(data);
            break;

        }

    }

    /**
     * 从相册选取图片
     */
    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 启动相机进行拍照
     */
    private void takePhoto() {
        // EXTRA_OUTPUT points the camera at tempImageFile; the other string extras are
        // non-standard hints passed as they are.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("camerasensortype", 2);
        intent.putExtra("autofocus", true);
        intent.putExtra("fullScreen", false);
        intent.putExtra("showActionIcons", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * 调用系统图片剪切功能
     * 
     * @param uri
     * @param size
     */
    private void cropImage(Uri uri, int size) {
        // Launches the crop action by its string name. Aspect 1:1 with outputX and outputY equal
        // to size asks for a square, so 300 gives 300 by 300. return-data asks for the bitmap in
        // the result extras under "data", which saveCroppedAvatar reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 保存剪切出来的图片
     * 
     * @param data
     */
    private void saveCroppedAvatar(Intent data) {
        // With no extras, no bitmap or a failed write the crop result is dropped and no dialog
        // appears.
        Bundle extras = data.getExtras();
        if (extras != null) {
            // 获得剪切后的bitmap对象
            croppedBitmap = (Bitmap) extras.getParcelable("data");
            // 把bitmap对象保存到临时图片文件
            if (croppedBitmap != null && saveBitmapToFile(croppedBitmap, tempImageFile)) {
                // 确认并上传图片
                confirmUpload("", tempImageFile);
            }
        }
    }

    /**
     * 上传头像到服务器
     * 
     * @param headurl
     * @param file
     */
    void uploadAvatar(String headurl, File file) {
        // Shows progress before the job starts. addParams gets null as its first argument and the
        // avatar file as its second; the outcome goes to UserInfoAvatarListener.
        showProgressDialog("正在上传头像...");
        BizPersonalDetail bizPd = new BizPersonalDetail(ShowUserInfoActivity.this);
        bizPd.addParams(null, file);
        bizPd.executeJob(new UserInfoAvatarListener(this));
    }

    /**
     * 把位图对象保存到文件
     * 
     * @param bitmap
     * @param file
     */
    private boolean saveBitmapToFile(Bitmap bitmap, File file) {
        // Encodes the bitmap to PNG in memory first, then writes the bytes out; PNG is lossless,
        // so the quality value 100 has no effect.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        FileOutputStream fos = null;
        try {
            // Opening without append truncates the file, so the camera photo in tempImageFile is
            // replaced by the cropped image.
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns false only when opening or writing the file fails; a failure while closing
            // is logged and the method still returns true.
            return false;
        } finally {
            try {
                if (baos != null)
                    baos.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private void logout() {
        // 请求服务器退出登录
        BizLogout bizLogout = new BizLogout(ShowUserInfoActivity.this);
        // directLogout runs first, and then the request job starts with no listener. The success
        // toast, the broadcast and finish follow without any callback, so they never wait on a
        // server reply.
        bizLogout.directLogout();
        bizLogout.executeJob(null);
        ToastUtils.showToast(getApplicationContext(), "退出登录成功", Toast.LENGTH_SHORT);
        sendLogoutBroadcast();
        finish();
    }

    private void sendLogoutBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // for this action hear about the logout.
        Intent intent = new Intent("wwaction_login_event");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 弹出选择照片的对话框
     * 
     * @param parent
     */
    private void showAvatarDialog(View parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View myView = layoutInflater.inflate(R.layout.dlg_selectphoto, null, true);

        // Stored in fields and recreated with each new popup; their clicks reach onClick by their
        // ids.
        albumButton = (Button) myView.findViewById(R.id.bt_alert_dialog_photo_from_album);
        cameraButton = (Button) myView.findViewById(R.id.bt_alert_dialog_photo_from_camera);
        cancelButton = (Button) myView.findViewById(R.id.bt_alert_dialog_photo_cancel);
        albumButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        popupWindow = new PopupWindow(myView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

        // 设置弹出动画
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // 设置点击空白处取消popupwindow的显示
        popupWindow.setOutsideTouchable(true);
        // 设置白色背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // 设置整个窗口背景变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets the activity window's alpha to 0.4, so the screen behind the popup looks faded
        // while it is up.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        // 在窗口底部显示popupwindow
        popupWindow.showAtLocation((View) parent.getParent(), Gravity.BOTTOM, 0, 0);
        // 更新弹出形式
        popupWindow.update();
        // The listener is attached after the popup is shown and is given this activity.
        popupWindow.setOnDismissListener(new UserInfoDismissListener(this));
    }

    /**
     * 弹出是否确认上传的提示框
     * 
     * @param url
     * @param file
     */
    private void confirmUpload(String url, File file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The positive button hands url and file to AvatarConfirmListener, and saveCroppedAvatar
        // passes an empty url; the negative button goes to DialogDismissListener.
        builder.setTitle("提示").setMessage("即将上传头像").setPositiveButton("确定", new AvatarConfirmListener(this, url, file));
        builder.setNegativeButton("取消", new DialogDismissListener(this)).show();
    }
}
