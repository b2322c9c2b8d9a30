/*
 * Runnable posted by PrizeImageListener that starts the listener's PrizeAnimation and prints any
 * exception instead of letting it escape into the UI thread.
 */
package com.calsania.droid.fragment;

class PrizeImageRunnable implements Runnable {

    final PrizeImageListener listener;

    PrizeImageRunnable(PrizeImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.animation.startAnimations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
