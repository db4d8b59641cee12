package com.youku.live.dago.widgetlib.view.bubble;

/**
 * Where a bubble's arrow points from: the bottom edge at its offset, or the middle of the bottom
 * edge.
 */
public enum ArrowDirection {
    BOTTOM, BOTTOM_CENTER
}
