/*
 * Result callback for a ListsFragment request: a FavoriteEntity result is passed to the fragment's
 * onFavoriteLoaded, while any other result type, every failure and every status update is ignored.
 */
package com.calsania.droid.fragment;

import com.calsania.droid.entity.FavoriteEntity;
import com.calsania.droid.mode.OnBizListener;

class ListsBizListener implements OnBizListener {
    final ListsFragment fragment;
    ListsBizListener(ListsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBizSuccess(int resultCode, Object object) {
        if (object instanceof FavoriteEntity) {
            fragment.onFavoriteLoaded((FavoriteEntity) object);
        }
    }

    @Override
    public void onBizFailure(int errorCode, String errorMsg) {
    }
    @Override
    public void onBizStatus(int status) {
    }
}
