/*
 * Weex fragment that installs a nav bar setter on the Weex engine while it is visible and removes
 * it when hidden. It also reports every visibility hint change to the Weex page as a pageActivate
 * event carrying the new state and the reason "page".
 */
package com.youku.newdetail.ui.scenes.tablayout;

import ad.weex.util.WeexNavBarSetter;

import com.taobao.weex.WXSDKEngine;
import com.youku.weex.YoukuWeexFragment;

import java.util.HashMap;

public class LazyWeexFragment  extends YoukuWeexFragment {

    public boolean userVisible;

    @Override
    public void onInVisible() {
        super.onInVisible();
        WXSDKEngine.setActivityNavBarSetter(null);
    }

    @Override
    public void onDestroy() {
        // Any Throwable from the parent's teardown is caught and dropped, so onDestroy never
        // throws.
        try {
            super.onDestroy();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Set while visible; onInVisible clears it.
        WXSDKEngine.setActivityNavBarSetter(new WeexNavBarSetter(1));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the event is built, so userVisible always matches the state that was just
        // reported.
        this.userVisible = isVisibleToUser;
        HashMap<String, Object> data = new HashMap<>(3);
        data.put("state", userVisible);
        data.put("reason", "page");
        fireEvent("pageActivate", data);
    }
}
