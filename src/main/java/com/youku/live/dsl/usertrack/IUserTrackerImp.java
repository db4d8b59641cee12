package com.youku.live.dsl.usertrack;

import android.view.View;

import app.core.analytics.UtReporter;

import com.ut.mini.exposure.TrackerManager;

import java.util.Map;

/**
 * Sends the live module's tracking hits: clicks as event 2101 (arg1 "page_control"), exposures as
 * 2201 and custom events as 19999 unless the caller names the event id.
 */
public class IUserTrackerImp implements IUserTracker {
    private static final int EVENT_CLICK = 2101;
    private static final int EVENT_EXPOSE = 2201;
    private static final int EVENT_CUSTOM = 19999;

    @Override
    public void track4Click(String pageName, String arg1, Map<String, String> params) {
        UtReporter.send(pageName, EVENT_CLICK, pageName + "_" + arg1, null, null, params);
    }

    @Override
    public void track4Show(String pageName, String arg1, Map<String, String> params) {
        UtReporter.send(pageName, EVENT_EXPOSE, arg1, null, null, params);
    }

    @Override
    public void trackCustom(String pageName, String arg1, Map<String, String> params) {
        UtReporter.send(pageName, EVENT_CUSTOM, arg1, null, null, params);
    }

    @Override
    public void trackCustom(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> params) {
        UtReporter.send(pageName, eventId, arg1, arg2, arg3, params);
    }

    @Override
    public void bindAutoTracker(View view, Map<String, String> params, String type) {
        if (view != null && params != null) {
            TrackerManager.getInstance().setTrackerTagParam(view, params, type);
        }
    }
}
