/*
 * Container for half-screen ad landing pages; its one change to AdWVUCWebViewContainer is that the
 * web view it builds is a HalfScreenAdWVUCWebView.
 */
package com.youku.xadsdk.ui.webview;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.alimm.xadsdk.click.view.AdWVUCWebViewContainer;
import com.alimm.xadsdk.click.view.HalfScreenAdWVUCWebView;

public class HalfScreenAdWVUCWebViewContainer extends AdWVUCWebViewContainer {

    public HalfScreenAdWVUCWebViewContainer(Context context) {
        super(context);
    }

    // creates the web view hosted by this container
    @Override
    public WVUCWebView createWebView(Context context) {
        return new HalfScreenAdWVUCWebView(context);
    }
}
