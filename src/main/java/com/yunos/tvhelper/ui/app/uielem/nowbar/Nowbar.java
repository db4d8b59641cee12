package com.yunos.tvhelper.ui.app.uielem.nowbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The bar that shows the running projection over an activity. It lives in the activity's content
 * view under the tag {@link #TAG}; hiding it takes it out of the view tree.
 */
public class Nowbar {
    public static final String TAG = "nowbar";
    private static final Nowbar instance = new Nowbar();

    public static Nowbar getInstance() {
        return instance;
    }

    private View find(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView().findViewWithTag(TAG);
    }

    public boolean isShowing(Activity activity) {
        View bar = find(activity);
        return bar != null && bar.getVisibility() == View.VISIBLE;
    }

    /** Takes the bar away; with animate it fades out first. */
    public void hide(Activity activity, boolean animate) {
        final View bar = find(activity);
        if (bar == null) {
            return;
        }
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                if (bar.getParent() instanceof ViewGroup) {
                    ((ViewGroup) bar.getParent()).removeView(bar);
                }
            }
        };
        if (animate) {
            bar.animate().alpha(0f).setDuration(200).withEndAction(remove).start();
        } else {
            remove.run();
        }
    }
}
