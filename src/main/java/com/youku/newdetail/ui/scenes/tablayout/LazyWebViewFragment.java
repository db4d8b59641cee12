/*
 * Defers web content until the fragment is shown. A URL parked in pendingUrl is loaded and cleared
 * once the visibility hint turns true. loadContent runs on every hint change. When the fragment
 * was opened from a tab layout that the tab helper supports, the web view's top margin is set to
 * the helper's offset each time it becomes visible.
 */
package com.youku.newdetail.ui.scenes.tablayout;

import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.screen.TLogReporter;

import com.youku.ui.fragment.WebViewFragment;

import ext.browser.engine.view.WebViewWrapper2;

public class LazyWebViewFragment extends WebViewFragment {

    public String url;
    public String pendingUrl;

    public LazyWebViewFragment() {
        pendingReload = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(LazyWebViewFragment.class.getSimpleName(), MiscUtils.concat("setUserVisibleHint ", isVisibleToUser));
        }
        if (isVisibleToUser && pendingUrl != null) {
            loadUrl(pendingUrl);
            // Cleared after loading so that a later visible hint does not load the same URL again.
            pendingUrl = null;
        }
        loadContent();
        // All four conditions must hold: the arguments exist, the from_tab_layout flag is set, the
        // fragment is visible, and the tab helper reports support.
        if (getArguments() != null && getArguments().getBoolean("from_tab_layout") && isVisibleToUser
                && TLogReporter.getTabHelper(getActivity()).isSupport()) {
            WebViewWrapper2 webView = getWebView();
            if (webView != null) {
                View view = webView.getView();
                if (view != null) {
                    // Only margin-type layout params carry a top margin, so other param types
                    // leave the view unchanged.
                    if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams)view.getLayoutParams()).topMargin = TLogReporter.getTabHelper(getActivity()).getViewPageAddMarginTop();
                    }
                }
            }
        }
    }
}
