/*
 * Serializable snapshot of PreloadStats for reporting, in which the interval fields fall back to
 * -1.
 */
package com.youku.feed2.preload.model;

import app.video.feed.preload.stats.PreloadStats;

import java.io.Serializable;

public class PreloadReportInfo implements Serializable {
    public int preloadState;

    public long preloadInterval;

    public long preloadSize;

    public int turboStatus;

    public long turboInterval;

    public PreloadReportInfo(PreloadStats preloadStats) {
        // With no stats, the interval and size are -1, the two states are 0, and turboInterval is
        // 0.
        if (preloadStats == null) {
            preloadState = 0;
            preloadInterval = -1;
            preloadSize = -1;
            turboStatus = 0;
            turboInterval = 0;
        } else {
            // The interval is startTime unchanged, and any negative value becomes -1.
            preloadInterval = preloadStats.startTime - 0;
            if (preloadInterval < 0) {
                preloadInterval = -1;
            }
            preloadState = preloadStats.preloadState;
            preloadSize = preloadStats.preloadSize;
            turboStatus = preloadStats.turboStatus;
            // turboInterval follows the start check: startTime -5 gives -1 for both intervals,
            // otherwise turboTime is copied.
            turboInterval = preloadInterval >= 0 ? (preloadStats.turboTime - 0) : -1;
        }
    }

    @Override
    public String toString() {
        // turboStatus and turboInterval are left out of this text.
        return "PreloadReportInfo{" +
                "preloadState=" + preloadState +
                ", preloadInterval=" + preloadInterval +
                ", preloadSize=" + preloadSize +
                '}';
    }
}
