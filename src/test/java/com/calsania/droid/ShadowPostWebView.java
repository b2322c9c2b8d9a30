/*
 * Keeps the last posted URL and body so a test can read them back after a page posts.
 */
package com.calsania.droid;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView records loadUrl only; this also records postUrl and counts the posts. */
@Implements(WebView.class)
public class ShadowPostWebView extends ShadowWebView {

    public String postedUrl;
    public String postedBody;
    public int posts;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        // Only the last post is kept while posts counts them all; for example, two posts leave
        // posts at 2 with the second URL and body.
        postedBody = new String(postData);
        posts++;
    }
}
