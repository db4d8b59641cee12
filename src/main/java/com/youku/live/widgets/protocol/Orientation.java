package com.youku.live.widgets.protocol;

/**
 * Orientation of the live screen or of its video.
 */
public enum Orientation {
    ORIENTATION_PORTAIT,
    ORIENTATION_LANDSCAPE
}
