/*
 * Forwards each page title the web fragment receives to TabWebFragment, which writes it into the
 * title bar.
 */
package com.calsania.droid.fragment;

class TabTitleListener implements BaseWebFragment.FragmentListener {
    final TabWebFragment fragment;
    TabTitleListener(TabWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(String title) {
        fragment.setTitleText(title);
    }
}
