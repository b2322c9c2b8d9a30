/*
 * Fresco controller listener for the prize image. Once the final image is set, it posts a
 * PrizeImageRunnable to the UI thread, which starts the PrizeAnimation's animations, unless the
 * activity is missing or finishing. Load failures and intermediate failures are only logged after
 * the base class handles them.
 */
package com.calsania.droid.fragment;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

class PrizeImageListener extends BaseControllerListener {

    final BaseWebFragment.PrizeAnimation animation;

    PrizeImageListener(BaseWebFragment.PrizeAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onFinalImageSet(String id,
                                Object imageInfo, Animatable animatable) {

        super.onFinalImageSet(id, imageInfo, animatable);
        BaseWebFragment.logger.i("Fresco onFinalImageSet");

        // With no live activity there is nothing to post the runnable to, so the loaded image is
        // not animated.
        if (animation.activity == null || animation.activity.isFinishing()) {
            return;
        }

        animation.activity.runOnUiThread(new PrizeImageRunnable(this));
    }

    @Override
    public void onFailure(String id, Throwable throwable) {

        super.onFailure(id, throwable);
        BaseWebFragment.logger.i("Fresco onFailure");
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

        super.onIntermediateImageFailed(id, throwable);
        BaseWebFragment.logger
                .i("Fresco onIntermediateImageFailed");
    }
}
