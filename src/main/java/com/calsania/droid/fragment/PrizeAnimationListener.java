package com.calsania.droid.fragment;

import android.view.animation.Animation;

// Counts running animations and clears the container once the last one ends.
class PrizeAnimationListener implements Animation.AnimationListener {
    final BaseWebFragment.PrizeAnimation animation;
    PrizeAnimationListener(BaseWebFragment.PrizeAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // runningCount is the number of running animations. For example, three starts give 3,
        // and the third end brings it back to 0.
        this.animation.runningCount++;
        BaseWebFragment.logger.i("number1:"
                + this.animation.runningCount);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.animation.runningCount--;
        BaseWebFragment.logger.i("number2:"
                + this.animation.runningCount);
        // The container is cleared only when the last running animation has ended.
        if (this.animation.runningCount == 0) {
            this.animation.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
