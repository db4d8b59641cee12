package com.youku.arch.judge.type;

/**
 * Outcomes of a page health check that count as a bad page.
 */
public enum UnexpectedPageType {
    SINGLE_COLOR,
    Flutter_SINGLE_COLOR,
    UNKNOWN_BITMAP_PAGE,
    PLAYER_DISPLAY_ERROR
}
