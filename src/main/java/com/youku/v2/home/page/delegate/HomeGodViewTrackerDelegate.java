package com.youku.v2.home.page.delegate;

/**
 * The home page's exposure tracking interval: when the current one started (0 before the first
 * resume, -1 once the interval has been reported).
 */
public class HomeGodViewTrackerDelegate {
    public static volatile long startTime;
}
