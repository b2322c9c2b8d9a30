/*
 * Stand-in for the Umeng share SDK (UMImage): the image of a share. Nothing is loaded or sent.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    /**
     * Ignores both arguments, whereas the Umeng UMImage keeps the URL as the image to share.
     */
    public UMImage(Context context, String url) {
    }
}
