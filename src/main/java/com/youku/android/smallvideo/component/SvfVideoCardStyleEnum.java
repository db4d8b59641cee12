package com.youku.android.smallvideo.component;

/**
 * Style of the video info card of the short-video feed: the normal one, the children's one and the
 * one of the find-video page.
 */
public enum SvfVideoCardStyleEnum {
    NORMAL,
    CHILD,
    FINDVIDEO
}
