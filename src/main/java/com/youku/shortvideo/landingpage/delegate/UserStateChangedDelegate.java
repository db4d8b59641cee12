/*
 * Refreshes the fragment on resume when the login state has changed since the last check, but only
 * on immersive pages. onInit records the starting state, onActivityCreated reads the immersive
 * flag from the landing activity's page parameters, and onResume compares the current state and
 * then stores it.
 */
package com.youku.shortvideo.landingpage.delegate;

import android.os.Bundle;

import app.shortvideo.util.ShortVideoUtils;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.pgc.business.onearch.support.BaseDiscoverDelegate;
import com.youku.shortvideo.landingpage.DynamicLandingActivity;

/**
 * 用户登录态发生变化时进行处理
 */
public class UserStateChangedDelegate extends BaseDiscoverDelegate {
    public boolean wasLoggedIn;
    public boolean immersive;

    @Override
    public void onInit() {
        wasLoggedIn = ShortVideoUtils.isLoggedIn();
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_activity_created")
    public void onActivityCreated(Event event) {
        if (fragment.getActivity() instanceof DynamicLandingActivity) {
            Bundle pageParamsBundle = ((DynamicLandingActivity) fragment.getActivity()).getNodeParser().getBundle(); //页面级参数
            if (pageParamsBundle != null) {
                // Only the exact string 1 turns immersive on; with no bundle or a different
                // activity type, the flag keeps its previous value.
                immersive = "1".equals(pageParamsBundle.getString("immersive"));
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume")
    public void onResume(Event event) {
        if (wasLoggedIn != ShortVideoUtils.isLoggedIn() && immersive) {
            fragment.autoRefresh();
        }
        // The state is stored on every resume, so a change seen while the page is not immersive is
        // never acted on later.
        wasLoggedIn = ShortVideoUtils.isLoggedIn();
    }
}
