/*
 * Drives sharing of one item to a social platform. init stores the host activity and an optional
 * ShareListener and creates the result callback; share stores the data and opens the share board;
 * the board's click handler then builds the request from that stored state. init must therefore
 * run before share, since the board, the request and its callback all read what init sets. Media
 * codes are the strings "1" to "5" for five platforms, translated both ways by package-private
 * helpers.
 */
package com.calsania.droid.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.entity.ShareData;
import com.calsania.droid.utils.Logger;
import com.calsania.droid.view.ShareBoardDlg;

import java.util.ArrayList;
import java.util.List;

public class ShareManager {

    /**
     * Package-visible, so ShareBoardListener logs through it as well.
     */
    static Logger logger = Logger.getLogger(ShareManager.class.getSimpleName());


    public interface  ShareListener {
        void onShareFinish(String mediaCode);

        void onShareError(String mediaCode);

        void onShareCancel(String mediaCode);

    }

    private final static String CODE_WEIXIN = "1";
    private final static String CODE_WEIXIN_CIRCLE = "2";
    private final static String CODE_QZONE = "3";
    private final static String CODE_SINA = "4";
    private final static String CODE_QQ = "5";

    /**
     * These fields are read directly by the click and result listeners in this package.
     */
    Activity activity;

    ShareData shareData;
    ShareListener listener;

    UMShareListener umShareListener;
    /**
     * Created with the manager itself and reused for every board shown, so a click always reads
     * the latest shareData.
     */
    private ShareBoardDlg.OnShareDialogClickListener clickListener = new ShareBoardClickListener(this);
    
    public void init(Activity activity, ShareListener listener){
        this.activity = activity;

        this.listener = listener;

        umShareListener = new ShareBoardListener(this);
    }

    public void share(final ShareData shareData) {
        
        MainApplication.sWeixinAuth=false;
        // Stored before the board opens because the click handler reads it when a platform is
        // chosen.
        this.shareData = shareData;

        ShareBoardDlg.show(activity,shareData.getPlatform(), clickListener);

    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("ShareManager called");
        // The host activity has to relay its own results here for the SDK to receive them.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    String toMediaCode(SHARE_MEDIA media){
        // Unmapped platforms, including null, give "0".
        if (media == SHARE_MEDIA.WEIXIN)
            return CODE_WEIXIN;
        else if (media == SHARE_MEDIA.WEIXIN_CIRCLE)
            return CODE_WEIXIN_CIRCLE;
        else if (media == SHARE_MEDIA.QZONE)
            return CODE_QZONE;
        else if (media == SHARE_MEDIA.SINA)
            return CODE_SINA;
        else if (media == SHARE_MEDIA.QQ)
            return CODE_QQ;
        else
            return "0";
    }

    SHARE_MEDIA toShareMedia(String mediaCode){
        // Any unknown code falls back to QQ, and a null code throws NullPointerException.
        if (mediaCode.equals(CODE_WEIXIN))
            return SHARE_MEDIA.WEIXIN;
        else if (mediaCode.equals(CODE_WEIXIN_CIRCLE))
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        else if (mediaCode.equals(CODE_QZONE))
            return SHARE_MEDIA.QZONE;
        else if (mediaCode.equals(CODE_SINA))
            return SHARE_MEDIA.SINA;
        else if (mediaCode.equals(CODE_QQ))
            return SHARE_MEDIA.QQ;
        else
            return  SHARE_MEDIA.QQ;
    }

    /**
     * Parses a comma-separated code list, trimming each entry and skipping unknown ones; for
     * example, " 1, 5,x" gives [WEIXIN, QQ]. Duplicates are kept. A null or empty string, or one
     * with no known code, gives all five platforms.
     */
    private SHARE_MEDIA[] toShareMediaArray(String mediaCodesString){
        SHARE_MEDIA[] array = null;
        if (!TextUtils.isEmpty(mediaCodesString)) {
            List<SHARE_MEDIA> list = new ArrayList<>();

            //split
            String[] mediaCodes = mediaCodesString.split(",");
            for (String code : mediaCodes) {
                code = code.trim();
                if (code.equals(CODE_WEIXIN))
                    list.add(SHARE_MEDIA.WEIXIN);
                else if (code.equals(CODE_WEIXIN_CIRCLE))
                    list.add(SHARE_MEDIA.WEIXIN_CIRCLE);
                else if (code.equals(CODE_QZONE))
                    list.add(SHARE_MEDIA.QZONE);
                else if (code.equals(CODE_SINA))
                    list.add(SHARE_MEDIA.SINA);
                else if (code.equals(CODE_QQ))
                    list.add(SHARE_MEDIA.QQ);
            }

            if (!list.isEmpty()) {
                array = new SHARE_MEDIA[list.size()];
                list.toArray(array);
            }
        }

        //default
        if (array == null){
            array = new SHARE_MEDIA[]{
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.SINA
            };
        }
        return  array;
    }

}
