package com.youku.live.widgets;

/**
 * Lifecycle state of the activity that hosts the live widgets.
 */
public enum ActivityLifecycleState {
    UNKNOWN,
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED
}
