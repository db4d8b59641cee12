package com.youku.live.dago.oneplayback.common;

/**
 * Where the live playback page was entered from.
 */
public enum PageSource {
    /** Opened from the room wall. */
    WALL,
    /** Reached by scrolling the room pager. */
    SCROLL
}
