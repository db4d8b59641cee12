/*
 * Web view tab that calls loadContent on every visibility change, shown or hidden, after logging
 * the hint when verbose debug logging is on; the constructor sets the inherited pendingReload flag
 * first.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp.fragment;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;

import com.youku.ui.fragment.WebViewFragment;

public class MultiScreenWebViewFragment extends WebViewFragment {

    public MultiScreenWebViewFragment() {
        pendingReload = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(Logger2.debugEnabled) {
            Logger2.logVerbose("MultiScreenWebViewFragment", MiscUtils.concat("setUserVisibleHint ", isVisibleToUser));
        }
        loadContent();
    }
}
