// Stand-in for the Alibaba user-tracking SDK's exposure layout (com.ut.mini.exposure): when its
// page goes away it sends one exposure hit for each view under it that was tagged through
// TrackerManager and is on screen.
package com.ut.mini.exposure;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class TrackerFrameLayout extends FrameLayout {
    private static final String EXPOSURE_EVENT_ID = "2201";

    public TrackerFrameLayout(Context context) {
        super(context);
    }

    public TrackerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageDisAppear() {
        report(this, new Rect());
    }

    private void report(View view, Rect rect) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(rect)) {
            return;
        }
        Map<String, String> params = TrackerManager.getInstance().getTrackerTagParam(view);
        if (params != null) {
            Map<String, String> hit = new HashMap<>(params);
            hit.put("eventId", EXPOSURE_EVENT_ID);
            String module = TrackerManager.getInstance().getModule(view);
            if (module != null) {
                hit.put("module", module);
            }
            UTAnalytics.getInstance().getDefaultTracker().send(hit);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                report(group.getChildAt(i), rect);
            }
        }
    }
}
