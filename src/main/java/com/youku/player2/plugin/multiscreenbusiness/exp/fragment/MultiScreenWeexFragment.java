/*
 * Weex page fragment for the multi-screen tabs. Each visibility hint is forwarded to the page as a
 * pageActivate event. A navigation bar setter is installed while the page is visible and cleared
 * when it is hidden. Before rendering, the render instance is sized to a width taken from the
 * arguments. Exceptions thrown while the parent is being destroyed are swallowed.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp.fragment;

import android.content.res.Configuration;

import ad.weex.util.WeexNavBarSetter;
import c.i0.o0.j_2;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.WXBridgeManager;
import com.youku.weex.YoukuWeexFragment;


import java.util.HashMap;
import java.util.Map;

public class MultiScreenWeexFragment extends YoukuWeexFragment {

    /**
     * The event carries the new hint as state and the fixed reason page, for shown and hidden
     * alike.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
        HashMap<String, Object> data = new HashMap<>(3);
        data.put("state", userVisible);
        data.put("reason", "page");
        fireEvent("pageActivate", data);
    }

    /**
     * The navigation bar setter is global to the Weex engine, so onInVisible resets it to null to
     * stop a hidden page from keeping it.
     */
    @Override public void onVisible() {
        super.onVisible();
        WXSDKEngine.setActivityNavBarSetter(new WeexNavBarSetter(1));
    }

    @Override public void onInVisible() {
        super.onInVisible();
        WXSDKEngine.setActivityNavBarSetter(null);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public boolean userVisible;

    @Override public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Throwable throwable) {
            // 忽略父类销毁时抛出的异常
        }
    }

    /**
     * Runs before the parent starts rendering, so the page is laid out against the argument width
     * rather than the window width.
     */
    @Override public void startRenderByUrl(Map extraData, String url, String templateId, String bundleUrl) {
        // Arguments must be present; a missing weex_width key reads as 0.
        int feedWidth = getArguments().getInt("weex_width");
        j_2 instance = getWXSDKInstance();
        if (instance != null) {
            instance.S();
            instance.x0 = false;
            instance.n = feedWidth;
            // The bridge is given the argument width together with the full screen height in
            // pixels for this instance's page.
            WXBridgeManager.getInstance().setDeviceDisplayOfPage(instance.t, feedWidth, getResources().getDisplayMetrics().heightPixels);
        }

        super.startRenderByUrl(extraData, url, templateId, bundleUrl);
    }
}
