package com.youku.live.dsl.usertrack;

import android.view.View;

import java.util.Map;

/**
 * Reports the live module's user-tracking events.
 */
public interface IUserTracker {
    void track4Click(String pageName, String arg1, Map<String, String> params);

    void track4Show(String pageName, String arg1, Map<String, String> params);

    void trackCustom(String pageName, String arg1, Map<String, String> params);

    void trackCustom(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> params);

    void bindAutoTracker(View view, Map<String, String> params, String type);
}
