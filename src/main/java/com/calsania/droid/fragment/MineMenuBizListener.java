/*
 * Callback for the extra-menu request: an ExtFunMenuEntity result has its data merged into
 * MineFragment's menu through mergeExtMenus, while any other result, a failure or a status change
 * leaves the menu as it is.
 */
package com.calsania.droid.fragment;

import com.calsania.droid.entity.ExtFunMenuEntity;
import com.calsania.droid.mode.OnBizListener;

class MineMenuBizListener implements OnBizListener {
    final MineFragment fragment;
    MineMenuBizListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBizSuccess(int resultCode, Object object) {
        if (!(object instanceof ExtFunMenuEntity)) {
            return;
        }
        ExtFunMenuEntity entity = (ExtFunMenuEntity) object;
        fragment.mergeExtMenus(entity.getData());
    }

    @Override
    public void onBizFailure(int errorCode, String errorMsg) {
    }

    @Override
    public void onBizStatus(int status) {
    }
}
