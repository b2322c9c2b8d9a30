/*
 * Turns a platform code picked on the share board into a share request. The code is mapped to a
 * SHARE_MEDIA value, and the manager's current share data supplies the text, title, target URL and
 * icon image. The manager's result listener is set as the callback.
 */
package com.calsania.droid.manager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.calsania.droid.view.ShareBoardDlg;

class ShareBoardClickListener implements
        ShareBoardDlg.OnShareDialogClickListener  {

    final ShareManager manager;

    ShareBoardClickListener(ShareManager manager){
        this.manager = manager;
    }

    @Override
    public void onClick(String platform) {
        SHARE_MEDIA shareMedia = manager.toShareMedia(platform);
        // Nothing is shared until share() has stored data on the manager.
        if (manager.shareData != null) {
            try {

                new ShareAction(manager.activity)
                        .setPlatform(shareMedia)
                        .withText(manager.shareData.getContent())
                        .withTitle(manager.shareData.getTitle())
                        .withTargetUrl(manager.shareData.getUrl())
                        .withMedia(
                                new UMImage(manager.activity, manager.shareData.getIcon()))
                        .setCallback(manager.umShareListener).share();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
