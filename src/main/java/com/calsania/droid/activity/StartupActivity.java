/*
 * Splash screen that decides where the app starts and fires the startup requests. onCreate calls
 * initStartup at once when the stored verify result is 1; otherwise it runs BizCheckVerify, whose
 * listener either continues startup or opens YueMainActivity. initStartup fires the background
 * requests and schedules StartupHandler. The handler polls uiConfig every two seconds and opens
 * the main page when the UI style sync is ready or has failed, or when the countdown runs out.
 * UiConfigSyncer is the state shared by the style listener, the icon downloads and the handler.
 */
package com.calsania.droid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calsania.droid.R;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.entity.AutoAccountEntity;
import com.calsania.droid.entity.ThirdAutoAccount;
import com.calsania.droid.entity.UiConfigEntity;
import com.calsania.droid.mode.BizAliPayContent;
import com.calsania.droid.mode.BizAppStart;
import com.calsania.droid.mode.BizAppStyle;
import com.calsania.droid.mode.BizAuth3Platform;
import com.calsania.droid.mode.BizAuthorization;
import com.calsania.droid.mode.BizBindDevice;
import com.calsania.droid.mode.BizCheckVerify;
import com.calsania.droid.mode.BizRequireQQGroup;
import com.calsania.droid.mode.BizUserInfo;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.netapi.NetApiCallBack;
import com.calsania.droid.netapi.NetApiFileEngine;
import com.calsania.droid.storedata.SettingData;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.FileUtils;
import com.calsania.droid.utils.UiConfigUtils;
import com.calsania.droid.utils.UpdateTimeStore;
import com.calsania.droid.utils.Utility;
import com.calsania.droid.yue.activity.YueMainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 启动
 */
public class StartupActivity extends Activity {

    private SimpleDraweeView backgroundView;
    /**
     * Polls left before StartupHandler stops waiting for the UI style. Each idle poll decrements
     * it: the first poll at 2 s leaves 4, and the poll at 10 s reaches 0 and leaves the splash. A
     * download finishing after it reaches 0 publishes nothing.
     */
    int countdownSeconds = 5;
    /**
     * Built during activity construction on the UI thread, so the handler's messages run on the
     * main looper.
     */
    private Handler handler = new StartupHandler(this); // 启动倒计时
    /**
     * This one listener instance is reused for both login types in autoLogin.
     */
    private OnBizListener bizListener = new LoginBroadcastListener(this);
    /**
     * Shared sync state: UiStyleListener and the icon download callback write it, and
     * StartupHandler reads it on each poll.
     */
    UiConfigSyncer uiConfig = new UiConfigSyncer();

    // lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_startup);

        findViews();

        // A stored result of 1 means an earlier check passed, so the server check is skipped; any
        // other value repeats the check.
        if (1 == SettingData.getVerifyResult(this)) {
            initStartup();
        } else {
            checkVerify();
        }
    }

    private boolean isExpired() {
        Calendar endTime = Calendar.getInstance();

        endTime.set(2016, Calendar.DECEMBER, 1);

        return System.currentTimeMillis() > endTime.getTimeInMillis();
    }

    private void checkVerify() {
        // Shows a fixed bundled image while the verify request runs, because loadBackground is not
        // reached on this path.
        backgroundView.setImageURI(Uri.parse("res://packname/2130837533"));

        BizCheckVerify checkVerify = new BizCheckVerify(this);
        VerifyResultListener resultListener = new VerifyResultListener(this);
        checkVerify.executeJob(resultListener);
    }

    /**
     * The requests fired here are not awaited. Only the UI style reply affects when the splash
     * leaves, through uiConfig and the first poll two seconds later.
     */
    final void initStartup() {
        loadBackground();
        bindDevice();
        fetchUserInfo();
        requestAliPayContent();
        requireQQGroup();
        requestAppStart();

        requestAppStyle();
        handler.sendEmptyMessageDelayed(0, 2000);
        UpdateTimeStore.clear(this);
    }

    /**
     * Used when verification is not passed or the check fails; finishing keeps the splash out of
     * the back stack.
     */
    final void goToYueMain() {
        Intent it = new Intent(this, YueMainActivity.class);
        startActivity(it);
        finish();
    }

    @SuppressWarnings("unused")
    private void calcDisplayMetrics() {
        int dp30 = Utility.dp2px(this, 30);
        DisplayMetrics dm = getResources().getDisplayMetrics();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressWarnings("unused")
    private void startScaleAnimation() {
        Animation scaleAnim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(4000);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnim);
        animationSet.setFillAfter(true);

        backgroundView.startAnimation(animationSet);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave the splash while startup runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    private void findViews() {
        backgroundView = (SimpleDraweeView) findViewById(R.id.iv_bg_img);
    }

    // logic
    private void loadBackground() {
        // Uses the stored local background only when the path is non-empty and the file exists;
        // otherwise it falls back to the bundled image.
        String bgPath = null;
        Uri backgroundUri = null;
        bgPath = SettingData.getLocalBgPath(this);

        if (!TextUtils.isEmpty(bgPath)) {
            if (FileUtils.existFile(bgPath)) {
                File inFile = new File(bgPath);
                backgroundUri = Uri.fromFile(inFile);
            }
        }

        if (backgroundUri == null) {
            backgroundUri = Uri.parse("res://packname/2130837532");
        }
        backgroundView.setImageURI(backgroundUri);
    }

    /**
     * Called from StartupHandler once the sync settles or times out; finishing removes the splash
     * from the back stack.
     */
    final void goToMainPage() {
        Intent it = new Intent(this, MainPageActivity.class);

        startActivity(it);
        finish();
    }

    // 绑定设备
    private void bindDevice() {
        BizBindDevice bind = new BizBindDevice(this);
        bind.addParams();
        // No listener is passed, so the binding result is never observed here.
        bind.executeJob(null);
    }

    // 获取QQ群列表
    private void requireQQGroup() {
        BizRequireQQGroup requireQQGroup = new BizRequireQQGroup(this);
        requireQQGroup.executeJob(null);
    }

    /**
     * Skipped when no id code is stored. The code read now goes to AccountCheckListener so it can
     * be compared with the stored value when the reply arrives.
     */
    private void fetchUserInfo() {
        String idCode = UserDB.getIdCode(this);
        if (!TextUtils.isEmpty(idCode)) {
            BizUserInfo bizUserInfo = new BizUserInfo(this);
            AccountCheckListener userInfoListener = new AccountCheckListener(this, idCode);
            bizUserInfo.executeJob(userInfoListener);
        }
    }

    /**
     * Sends a local broadcast with action wwaction_login_event, which reaches only receivers in
     * this app's process.
     */
    final void sendLoginBroadcast() {
        Intent intent = new Intent("wwaction_login_event");
        LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
    }

    /**
     * Parses the saved auto-login account as JSON; a parse exception or a null result returns
     * silently. Login type 0 sends the saved account JSON as encrypted params to BizAuthorization.
     * Type 1 hands the third-party account to BizAuth3Platform and returns if it is null. Other
     * types do nothing.
     */
    final void autoLogin() {
        Context context = MainApplication.getContext();
        String autoAcct = UserDB.getAutoAccount(context);
        AutoAccountEntity automatic = null;
        try {
            automatic = JSON.parseObject(autoAcct, AutoAccountEntity.class);
        } catch (Exception e) {
        }

        if (automatic == null) {
            return;
        }
        int loginType = automatic.getLoginType();
        if (loginType == 0) {
            BizAuthorization auth = new BizAuthorization(context);
            String acctJson = automatic.getSelfAutoAccount();
            auth.addEncryptParams(acctJson);
            auth.executeJob(bizListener);
        } else if (loginType == 1) {
            ThirdAutoAccount thirdAcct = automatic.getThirdAutoAccount();
            if (thirdAcct == null) {
                return;
            }
            BizAuth3Platform auth = new BizAuth3Platform(this);
            auth.autoLogin(thirdAcct, bizListener);
        }

    }

    private void requestAliPayContent() {
        BizAliPayContent alipay = new BizAliPayContent(this);
        alipay.executeJob(null);
    }

    private void requestAppStart() {
        BizAppStart appStart = new BizAppStart(this);
        appStart.executeJob(null);
    }

    private void requestAppStyle() {
        BizAppStyle bizStyle = new BizAppStyle(this);
        // Sends the current revise id so UiStyleListener can compare the reply against it;
        // UiConfigUtils.sUcEntity must be non-null here.
        bizStyle.addParams(UiConfigUtils.sUcEntity.getReviseId());

        UiStyleListener ucListener = new UiStyleListener(this);
        bizStyle.executeJob(ucListener);
    }

    /**
     * Tracks one UI style update. cacheIcons queues the icon downloads and rewrites the entity's
     * icon fields to local paths, downloadIcons starts them, and the last successful download
     * publishes the entity. state moves from idle to ready or failed.
     */
    class UiConfigSyncer {

        public static final int STATE_IDLE = 0;
        public static final int STATE_READY = 1;
        public static final int STATE_FAILED = -1;

        public int state = STATE_IDLE;

        private UiConfigEntity.UcEntity uiEntity;
        /**
         * Pending downloads. Each completed task is removed, so an empty list means every queued
         * icon arrived.
         */
        private List<IconTask> iconTasks = new ArrayList<IconTask>();

        private UiConfigSyncer() {
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Queues two title bar icons plus a focused and a normal icon for each tab, so a nav with
         * 3 tabs queues 8 tasks. Each icon field is set to its local path before any file exists.
         * titleBar, nav and the tab list must be non-null.
         */
        public void cacheIcons(UiConfigEntity.UcEntity ucEntity) {
            UiConfigEntity.UcTitleBar titleBar = ucEntity.getTitleBar();
            UiConfigEntity.UcNav nav = ucEntity.getNav();

            IconTask backIcon = new IconTask();
            backIcon.remoteUrl = titleBar.getBackIcon();
            backIcon.localPath = toLocalPath(backIcon.remoteUrl);
            iconTasks.add(backIcon);
            titleBar.setBackIcon(backIcon.localPath);

            IconTask closeIcon = new IconTask();
            closeIcon.remoteUrl = titleBar.getCloseIcon();
            closeIcon.localPath = toLocalPath(closeIcon.remoteUrl);
            iconTasks.add(closeIcon);
            titleBar.setCloseIcon(closeIcon.localPath);

            List<UiConfigEntity.UcTabButton> buttons = nav.getTabList();
            for (int index = 0; index < buttons.size(); index++) {
                UiConfigEntity.UcTabButton tabBtn = buttons.get(index);

                IconTask focused = new IconTask();
                focused.remoteUrl = tabBtn.getFocusIcon();
                focused.localPath = toLocalPath(focused.remoteUrl);
                iconTasks.add(focused);
                tabBtn.setFocusIcon(focused.localPath);

                IconTask normal = new IconTask();
                normal.remoteUrl = tabBtn.getNormalIcon();
                normal.localPath = toLocalPath(normal.remoteUrl);
                iconTasks.add(normal);
                tabBtn.setNormalIcon(normal.localPath);
            }

            uiEntity = ucEntity;
        }

        /**
         * Maps a URL to a file in the app's private files directory, named by
         * FileUtils.getShortFileName. Two URLs with the same short name map to the same path.
         */
        private String toLocalPath(String remoteUrl) {
            Context ctx = MainApplication.getContext();

            String fileName = FileUtils.getShortFileName(remoteUrl);
            File localFile = ctx.getFileStreamPath(fileName);

            return localFile.getAbsolutePath();
        }

        /**
         * Starts one NetApiFileEngine per queued task, all sharing one callback; cacheIcons must
         * run first to fill iconTasks.
         */
        public void downloadIcons() {
            IconDownloadCallback callback = new IconDownloadCallback();

            for (IconTask task : iconTasks) {
                NetApiFileEngine fileEngine = new NetApiFileEngine(task.remoteUrl, callback);
                fileEngine.download(task.localPath, "");
            }
        }

        /**
         * Synchronized so that callbacks from concurrent downloads remove tasks one at a time. It
         * removes only the first task whose path matches. When none remain and the countdown is
         * still above 0, it marks the entity valid, makes it current, saves it and sets state to
         * ready.
         */
        private synchronized void onIconDownloaded(String localPath) {
            for (int index = 0; index < iconTasks.size(); index++) {
                IconTask task = iconTasks.get(index);
                if (task.localPath.equals(localPath)) {
                    iconTasks.remove(task);
                    break;
                }
            }

            if (iconTasks.isEmpty() && countdownSeconds > 0) {
                uiEntity.setValid(true);
                UiConfigUtils.sUcEntity = uiEntity;
                UiConfigUtils.save(MainApplication.getContext());

                state = STATE_READY;
            }

        }

        /**
         * One icon to fetch: its remote URL and the local file it is saved to.
         */
        class IconTask {

            public String remoteUrl;
            public String localPath;

            public boolean downloaded;

        }

        /**
         * Success reports the saved path. Any single failure marks the whole sync failed, which
         * lets StartupHandler leave on its next poll.
         */
        class IconDownloadCallback extends NetApiCallBack {

            @Override
            public void onSuccess(String localPath) {
                onIconDownloaded(localPath);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                state = STATE_FAILED;
            }

        }
    }

}
