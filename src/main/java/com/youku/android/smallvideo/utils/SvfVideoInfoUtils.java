package com.youku.android.smallvideo.utils;

/**
 * Tracking choices of the short-video info area.
 */
public class SvfVideoInfoUtils {

    /** What a tracked view reports: its exposure, its clicks, or both (by ordinal 0, 1, 2). */
    public enum AutoType {
        EXPOSURE,
        CLICK,
        ALL
    }
}
