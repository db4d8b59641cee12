/*
 * Discover-page activity that publishes itself in a static field, records startup stages with
 * StartUpMonitor and turns off transition animations. On creation, a deep link to discovery that
 * carries tabTag=dynamic is rewritten to the message page, opened, and this activity finishes
 * before the end stage is recorded. onPageChanged maps page events 2 and 3 to display and
 * interactive stages, only for this page's name. onPause records the exit stage and ends the
 * startup measurement.
 */
package com.youku.hotspot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.ext.host.api.MellaRenHost;
import app.framework.activity.ActivityProvider;
import common.ui.page.fragment.FragmentCallback;
import youku.feed.page.BaseDiscoverActivity;
import discover.newdiscover.ui.page.DiscoverManager;
import app.shortvideo.util.StartUpMonitor;

import com.alibaba.poplayer.PopLayer;
import com.taobao.android.nav.Nav;

import java.io.Serializable;

@PopLayer.PopupAllowedFromFragment
@Deprecated
public class HotSpotActivity extends BaseDiscoverActivity implements Serializable, FragmentCallback, MellaRenHost {
    /**
     * Holds the most recently created instance until it is destroyed. It is assigned before super.onCreate runs.
     */
    public static HotSpotActivity instance;

    /**
     * Returns null before any instance is created and after the current one is destroyed.
     */
    public static HotSpotActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StartUpMonitor.getInstance().attachTrackId(this);
        StartUpMonitor.getInstance().recordStage(this, "page_create_start");
        // Assigned before super.onCreate so code run during the base class's creation can already
        // reach this instance through getInstance.
        initHotSpotActivity();
        super.onCreate(savedInstanceState);
        // Zero resources for both enter and exit switch off the opening animation.
        overridePendingTransition(0, 0);
        ActivityProvider.notifyCreated(this);
        try {
            if (getIntent() != null) {
                String uri = getIntent().getDataString();
                if (!TextUtils.isEmpty(uri) && uri.contains("&tabTag=dynamic&") && uri.contains("/discovery?")) {
                    uri = uri.replace("/discovery?", "/message?") + "&pageName=attension";
                    new Nav(this).toUri(uri);
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
        }
        StartUpMonitor.getInstance().recordStage(this, "page_create_end");
    }


    private void initHotSpotActivity() {
        instance = this;
    }

    @Override
    public String alias() {
        // Any non-null page name other than "navigation" gives the push alias; null or
        // "navigation" gives the plain alias.
        String pageName = DiscoverManager.getPageInfo(hashCode()).getPageName();
        if (pageName != null && !"navigation".equals(pageName)) {
            return "HotSpotActivityFromPush";
        }
        return "HotSpotActivity";
    }

    @Override
    public void onPageChanged(String pageName, int event, long ts) {
        // Events for other pages are ignored; the class name is compared without regard to case.
        if (!"com.youku.hotspot.activity.HotSpotActivity".equalsIgnoreCase(pageName)) {
            return;
        }
        switch (event) {
            case 3:
                StartUpMonitor.getInstance().recordStage(this, "page_interactive");
                break;
            case 2:
                StartUpMonitor.getInstance().recordStage(this, "page_display");
                break;
            default:
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        ActivityProvider.notifyPaused(this);
        StartUpMonitor.getInstance().recordStage(this, "page_exit");
        StartUpMonitor.getInstance().onStartUpFinished(this, "page_discover");
    }

    @Override
    protected void onDestroy() {
        // Cleared only if the field still points at this object, so an instance created later is
        // not dropped.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity started from here also opens without a transition animation.
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

}
