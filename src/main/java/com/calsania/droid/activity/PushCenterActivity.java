/*
 * Handles a tap on a push notification and forwards the user. On each resume it asks the push SDK
 * for the clicked message, parses its custom content as JSON and routes by the "wwpushid" field,
 * either to MainPageActivity with a tab type, or to WebActivity, waiting for its result. An OK
 * result from the web page opens the main page and closes this screen. A local
 * "wwpush_page_finish" broadcast reaches PushFinishReceiver, registered in onCreate and removed in
 * onDestroy.
 */
package com.calsania.droid.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

public class PushCenterActivity extends BaseActivity {

    public static final String EXTRA_PUSHID = "wwpushid";

    /**
     * Values of EXTRA_PUSHID that choose the route; any other value leaves this activity open.
     */
    public static final String PUSHID_OPENMAIN = "wwopen_main";
    public static final String PUSHID_OPENWEB = "wwopen_web";

    /**
     * Also read by MainPageActivity when it starts or receives a new intent, to pick the tab to
     * show.
     */
    public static final String EXTRA_TAB_TYPE = "wwtab_type";
    public static final String EXTRA_WEB_URL = "url";

    /**
     * Lets onActivityResult tell the web page's result apart from others.
     */
    private static final int REQUEST_CODE_WEB_PAGE = 0x100;
    private BroadcastReceiver finishReceiver = new PushFinishReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerFinishReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when there is no clicked message for this activity, in which case nothing happens.
        XGPushClickedResult result = XGPushManager.onActivityStarted(this);
        if(result != null) {
            // Any exception from parsing or reading the content is caught and printed, so bad push
            // content leaves this screen open instead of crashing.
            try {
                JSONObject jsonResult = JSON.parseObject(result.getCustomContent());
                String pushId = jsonResult.getString(EXTRA_PUSHID);
                if(PUSHID_OPENMAIN.equals(pushId)) {
                    openMainPage(jsonResult);
                } else if(PUSHID_OPENWEB.equals(pushId)) {
                    openWebPage(jsonResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterFinishReceiver();
    }

    public void openMainPage(JSONObject json) {
        String tabType = json.getString(EXTRA_TAB_TYPE);
        // Defaults to "home", matching what MainPageActivity assumes when no type is given.
        if(TextUtils.isEmpty(tabType)) {
            tabType = "home";
        }

        Intent intent = new Intent(this, MainPageActivity.class);
        intent.putExtra(EXTRA_TAB_TYPE, tabType);
        startActivity(intent);
        finish();
    }

    public void openWebPage(JSONObject json) {
        String url = json.getString(EXTRA_WEB_URL);

        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra(EXTRA_WEB_URL, url);
        // This activity stays open, so it can send the user to the main page once the web page
        // returns.
        startActivityForResult(intent, REQUEST_CODE_WEB_PAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the web request opens the main page; any other result leaves this
        // screen in place.
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_CODE_WEB_PAGE) {
                Intent intent = new Intent(this, MainPageActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    private void registerFinishReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("wwpush_page_finish");

        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
    }
    private void unregisterFinishReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

}
