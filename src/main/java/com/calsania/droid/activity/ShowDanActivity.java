/*
 * Lets the user write a post for the item whose id arrives in the piId extra: a text description
 * plus up to three pictures, which it then submits. Pictures come from the album or the camera
 * through a bottom popup. onActivityResult passes each picture file to compressImage, whose
 * callback adds an ImgNode for the compressed file to imgNodes and refreshes the grid. imgNodes is
 * the shared list that the grid adapter, the visibility logic, the empty check and the upload all
 * read. A submit is sent only after text and picture checks pass.
 */
package com.calsania.droid.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.calsania.droid.R;
import com.calsania.droid.adapter.ShowDanGridViewAdapter;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.entity.UiConfigEntity;
import com.calsania.droid.mode.BizWinnerShow;
import com.calsania.droid.utils.FileUtils;
import com.calsania.droid.utils.HideSoftKeyboardUtils;
import com.calsania.droid.utils.ImageCompressHelper;
import com.calsania.droid.utils.ImageUtils;
import com.calsania.droid.utils.SafetyHelper;
import com.calsania.droid.utils.TitleBuilder;
import com.calsania.droid.utils.ToastUtils;
import com.calsania.droid.utils.UiConfigUtils;
import com.calsania.droid.view.DanImageGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the single click listener for the title bar, the select button and the popup buttons;
 * the picture list lives as long as the screen.
 */
public class ShowDanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key whose value is passed unchanged to BizWinnerShow as the first upload
     * parameter; if the extra is absent, piId stays null.
     */
    public static final String EXTRA_PIID = "piId";

    // 开启摄像头请求码
    private static final int REQUEST_CAMERA = 1;

    // 开启相册请求码
    private static final int REQUEST_ALBUM = 2;

    private String piId;

    // 从摄像头获取的原始图片
    private File tempImageFile;

    // 选择图片按钮
    private Button selectPhotoButton;

    /**
     * Recreated on every showPopupWindow call; the three popup-button cases in onClick dismiss it,
     * so they rely on the popup having been shown first.
     */
    private PopupWindow popupWindow;

    // 晒单描述信息编辑框
    private EditText descEditText;

    // 存放图片的网格视图
    private DanImageGridView gridView;

    // 存放图片的集合
    List<ShowDanGridViewAdapter.ImgNode> imgNodes;

    // 网格视图适配器
    ShowDanGridViewAdapter gridAdapter;

    // 对网格图片操作的监听器
    private ShowDanGridViewAdapter.UpdateImageListener updateImageListener = new ShowDanRemoveImageListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_showdan);

        HideSoftKeyboardUtils.setupUI(findViewById(R.id.layout_show), this);
        initTitleBar();
        initViews();
        // Must follow initViews, because initData sets the adapter on gridView, which initViews
        // looks up.
        initData();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // The left back icon and the right submit text both report to onClick as titlebar_iv_left
        // and titlebar_tv_right.
        TitleBuilder builder = new TitleBuilder(this).setTitleText("发表晒单").setLeftImage(R.drawable.ic_topbar_back).setRightText("提交")
                .setLeftOnClickListener(this).setRightOnClickListener(this);

        // When the shared UI config is valid and has a title bar section, its colors and back icon
        // replace the defaults; one text color serves both the title and the submit text.
        if (UiConfigUtils.sUcEntity.isValid()) {
            UiConfigEntity.UcTitleBar titleBar = UiConfigUtils.sUcEntity.getTitleBar();
            if (titleBar != null) {
                builder.setTitleBgColor(SafetyHelper.parseColor(titleBar.getBgColor()))
                        .setTitleTextColor(SafetyHelper.parseColor(titleBar.getTextColor()))
                        .setRightTextColor(SafetyHelper.parseColor(titleBar.getTextColor())).setLeftImage(BitmapDrawable.createFromPath(titleBar.getBackIcon()));
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 初始化中间内容
        gridView = (DanImageGridView) findViewById(R.id.gridview_upload_shaidan);
        // This button is hidden once three pictures exist and shown again below that; see
        // updateImageViews.
        selectPhotoButton = (Button) findViewById(R.id.bt_upload_shaidan_select_photo);
        selectPhotoButton.setOnClickListener(this);
        descEditText = (EditText) findViewById(R.id.et_upload_shaidan_desp);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        piId = getIntent().getStringExtra(EXTRA_PIID);
        // 创建临时图片文件
        tempImageFile = FileUtils.getTempImageFile(this);
        // 初始化网格中的数据
        imgNodes = new ArrayList<ShowDanGridViewAdapter.ImgNode>();
        // The adapter gets imgNodes, the listener created when the field was initialised with this
        // activity, and gridView itself.
        gridAdapter = new ShowDanGridViewAdapter(ShowDanActivity.this, imgNodes, updateImageListener, gridView);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_CAMERA:
            // 启用摄像头后的回调. A cancelled camera adds nothing; the temp file may still hold an
            // earlier photo.
            if (resultCode != RESULT_OK) {
                break;
            }
            try {
                // The camera wrote its photo to tempImageFile through EXTRA_OUTPUT in takePhoto,
                // so that file, not the returned intent, is the source.
                compressImage(tempImageFile);
            } catch (Exception e) {
                // A failure here is only logged, and the grid stays unchanged.
                e.printStackTrace();
            }
            break;
        case REQUEST_ALBUM:
            // 选择相册照片后的回调
            try {
                // Only a non-null result intent is handled; resultCode is not consulted in this
                // branch.
                if (data != null) {
                    Uri uri = data.getData();
                    // A file: uri already names a path on disk; any other scheme, such as
                    // content:, is first turned into a File by ImageUtils.getPic. Any exception in
                    // either branch is caught and leaves the grid unchanged.
                    if ("file".equals(uri.getScheme())) {
                        File picFile = new File(uri.getPath());
                        compressImage(picFile);
                    } else {
                        File file = ImageUtils.getPic(uri, this);
                        compressImage(file);
                    }
                }
            } catch (Exception e) {
            }
            break;
        }
    }

    private void compressImage(File tempFile) {
        ImageCompressHelper icHelper = new ImageCompressHelper(MainApplication.getContext());
        // The callback is set before compress is called, so a result reported during the compress
        // call still reaches ThumbCompressCallback; the helper is asked for an 800 by 800 output.
        icHelper.setCallback(new ThumbCompressCallback(tempFile.getPath()));
        icHelper.setOutPutImageSize(800, 800);
        icHelper.compress(tempFile.getPath(), false);
    }

    /**
     * Deletes the file behind each node's thumbFile; the list itself is not cleared.
     */
    final void deleteThumbnails() {
        for (int i = 0; i < imgNodes.size(); i++) {
            FileUtils.deleteFile(imgNodes.get(i).thumbFile);
        }
    }

    /**
     * 更新图片列表视图
     */

    final void updateImageViews() {
        // Three pictures is the limit. At three or more the select button is hidden, and below
        // three it is shown again, for example after one of three is removed. With no pictures the
        // grid is hidden.
        if (imgNodes.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            if (imgNodes.size() >= 3) {
                selectPhotoButton.setVisibility(View.GONE);
            } else {
                selectPhotoButton.setVisibility(View.VISIBLE);
            }
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * 检查编辑的内容是否为空
     * 
     * @return 文字和图片都为空时返回true
     */
    private boolean isContentEmpty() {
        // Uses the untrimmed text, so whitespace alone counts as content and brings up the exit
        // dialog, while submitShowDan trims before validating.
        return TextUtils.isEmpty(descEditText.getText().toString()) && imgNodes.isEmpty();
    }

    /**
     * 在已经编辑了内容的状态点击时，弹出退出的对话框
     */
    private void showExitDialog() {
        // The negative button has no listener and only closes the dialog; the positive listener is
        // given this activity.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("您输入的内容不会保留，退出晒单?").setNegativeButton("留在晒单", null)
                .setPositiveButton("退出", new ShowDanDialogClickListener(this)).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with unsaved content is consumed by returning true, so the screen stays until the
        // dialog is answered; otherwise the key gets the default handling.
        boolean result;
        // 当点击了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && !isContentEmpty()) {
            showExitDialog();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        // 点击确定按钮提交晒单
        case R.id.titlebar_tv_right:
            submitShowDan();
            break;

        // 选择图片
        case R.id.bt_upload_shaidan_select_photo:
            showPopupWindow(selectPhotoButton);
            break;

        // 在已经编辑了内容的状态点击时，弹出退出的对话框
        case R.id.titlebar_iv_left:
            // Mirrors the back key: an empty screen closes at once, otherwise the exit dialog asks
            // first.
            if (!isContentEmpty()) {
                showExitDialog();
            } else {
                finish();
            }
            break;

        // 从相册选择照片
        case R.id.bt_alert_dialog_photo_from_album:
            // Dismissing first fires the popup's dismiss listener before the picker screen opens.
            popupWindow.dismiss();
            pickFromAlbum();
            break;
        // 拍照上传照片
        case R.id.bt_alert_dialog_photo_from_camera:
            popupWindow.dismiss();
            takePhoto();
            break;
        case R.id.bt_alert_dialog_photo_cancel:
            popupWindow.dismiss();
            break;
        default:
            break;
        }

    }

    private void submitShowDan() {
        // The checks run in order (empty text, fewer than 10 characters after trimming, no
        // pictures), and only the first one that fails shows its toast. For example, "  nice  "
        // trims to 4 characters and gets the too-short toast even if pictures were added.
        String desp = descEditText.getText().toString().trim();
        if (desp.length() <= 0) {
            ToastUtils.showToast(ShowDanActivity.this, "您还没有输入晒单内容哦", Toast.LENGTH_SHORT);
        } else if (desp.length() < 10) {
            ToastUtils.showToast(ShowDanActivity.this, "内容太少哦，请不要少于10个字", Toast.LENGTH_SHORT);
        } else {
            if (imgNodes.size() == 0) {
                ToastUtils.showToast(ShowDanActivity.this, "您还没有添加晒单图片哦", Toast.LENGTH_SHORT);
            } else {
                // 上传晒单图片
                uploadShowDan(desp);
            }
        }
    }

    private void uploadShowDan(String desp) {
        showProgressDialog("正在提交晒单...");
        // Three fixed slots. With fewer pictures the tail stays null, so two pictures send
        // files[0], files[1] and null; pictures past the third are skipped.
        File files[] = new File[3];
        for (int i = 0; i < imgNodes.size(); i++) {
            ShowDanGridViewAdapter.ImgNode node = imgNodes.get(i);
            // 最多只取前3张缩略图
            if (i < 3) {
                files[i] = node.thumbFile;
            }
        }

        BizWinnerShow bws = new BizWinnerShow(ShowDanActivity.this);
        bws.addParams(piId, desp, files[0], files[1], files[2]);
        // The progress dialog is already showing; the outcome goes to ShowDanSubmitListener.
        bws.executeJob(new ShowDanSubmitListener(this));
    }

    /**
     * 显示选择图片的对话框
     * 
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Builds a fresh popup on each call; its three buttons send their clicks back to onClick
        // through this activity.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View myView = layoutInflater.inflate(R.layout.dlg_selectphoto, null, true);

        // 绑定按钮事件
        Button albumButton = (Button) myView.findViewById(R.id.bt_alert_dialog_photo_from_album);
        Button cameraButton = (Button) myView.findViewById(R.id.bt_alert_dialog_photo_from_camera);
        Button cancelButton = (Button) myView.findViewById(R.id.bt_alert_dialog_photo_cancel);
        albumButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // 设置popupwindow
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

        // Shown at the bottom edge with no offset, anchored on the parent of the view passed in.
        popupWindow.showAtLocation((View) parent.getParent(), Gravity.BOTTOM, 0, 0);

        popupWindow.update();

        // 设置窗口消失的监听
        popupWindow.setOnDismissListener(new ShowDanDismissListener(this));
    }

    /**
     * 从相册选取图片
     */
    private void pickFromAlbum() {
        // Picks from the external image collection; the chosen item comes back as a uri in the
        // result intent.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 启动相机进行拍照
     */
    private void takePhoto() {
        // The string extras are non-standard camera hints passed as they are. EXTRA_OUTPUT makes
        // the camera write the full photo to tempImageFile, which each new photo overwrites.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("camerasensortype", 2);
        intent.putExtra("autofocus", true);
        intent.putExtra("fullScreen", false);
        intent.putExtra("showActionIcons", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 压缩图片完成的回调 用于把压缩后的图片显示在视图上
     *
     */
    private class ThumbCompressCallback implements ImageCompressHelper.CompressCallback {
        private String filePath;

        public ThumbCompressCallback(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onCallBack(String outFile) {
            // Each finished compression appends one node at the end and then refreshes the adapter
            // and the visibility, so the grid shows pictures in the order their compressions
            // finish.
            ShowDanGridViewAdapter.ImgNode node = new ShowDanGridViewAdapter.ImgNode();
            node.thumbFile = new File(outFile);
            imgNodes.add(node);
            gridAdapter.notifyDataSetChanged();
            updateImageViews();
        }
    }
}
