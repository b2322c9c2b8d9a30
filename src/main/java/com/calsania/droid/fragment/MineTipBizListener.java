package com.calsania.droid.fragment;

import com.calsania.droid.entity.TipDataEntity;
import com.calsania.droid.mode.OnBizListener;

class MineTipBizListener implements OnBizListener {
    final MineFragment fragment;
    MineTipBizListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBizSuccess(int resultCode, Object object) {

        // tipsLoading is cleared on every outcome, before the type check, so it resets even when
        // the result is ignored.
        fragment.tipsLoading = false;
        if (!(object instanceof TipDataEntity)) {
            return;
        }
        fragment.handleTips((TipDataEntity) object);
    }

    @Override
    public void onBizFailure(int errorCode, String errorMsg) {
        fragment.tipsLoading = false;
    }

    @Override
    public void onBizStatus(int status) {
    }
}
