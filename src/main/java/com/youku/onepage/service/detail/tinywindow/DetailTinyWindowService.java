package com.youku.onepage.service.detail.tinywindow;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * The detail page's tiny window (in-app floating player) service: whether the page may leave into
 * a tiny window, the window's config from the page data, and the move into it.
 */
public interface DetailTinyWindowService {

    String getServiceName();

    void onServiceWillDetach();

    /** Puts the tiny window's entry view into the player's container. */
    void addViewToPlayerContainer(View view);

    /** Whether a navigation away from the page was already turned into a tiny window. */
    boolean isNavProcessed();

    void setNavProcessed(boolean processed);

    /** Whether the user's tiny window switch is on. */
    boolean isTinyWindowSwitchOpen();

    /** Arms the page so that navigating away continues the video in a tiny window. */
    void navToShowTinyWindow();

    /** The tiny window's config from the page data (may be null). */
    void setTinyWindowConfig(JSONObject config);

    /** The page attaches the service (its code is the page's). */
    void onServiceAttached(app.core.service.base.ServiceHost host, app.core.service.base.ServiceAttachParams params);

    /**
     * Continues the page's video in the tiny window when it may (vid: the video, or the link the
     * page leaves for); the callback hears whether the caller may go on or the user refused.
     */
    void showTinyWindow(String vid, app.core.service.base.detail.tinywindow.TinyWindowCallback callback);
}
