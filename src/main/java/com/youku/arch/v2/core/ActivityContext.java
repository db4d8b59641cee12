package com.youku.arch.v2.core;

import android.app.Activity;

/**
 * Context of an activity: a page context with its own event bus, threads and bundle, shared by
 * the pages of the activity as their base context, and holding the activity itself.
 */
public class ActivityContext extends PageContext {
    public ActivityContext() {
        super(null);
    }

    public ActivityContext(Activity activity) {
        super(null);
        setActivity(activity);
    }
}
