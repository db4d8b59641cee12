package com.youku.alronex;

/**
 * Settings of a task run by the start-up scheduler.
 */
public class AlroNexSetting {
    /** Layout inflated ahead of use. */
    public final int layoutId;
    /** Views inflated at first, and at most kept. */
    public final int initCount;
    public final int maxCount;
    public final AlroNexPriority priority;
    /** Parent the views are inflated for (their layout params), or null. */
    public final android.view.ViewGroup parent;

    public AlroNexSetting(int layoutId, int initCount, int maxCount, AlroNexPriority priority, android.view.ViewGroup parent) {
        this.layoutId = layoutId;
        this.initCount = initCount;
        this.maxCount = maxCount;
        this.priority = priority;
        this.parent = parent;
    }

    /** How early a task runs. */
    public enum AlroNexPriority {
        HIGH,
        NORMAL
    }
}
