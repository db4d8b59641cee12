package com.youku.feed2.widget.discover.focusfooter;

/** State of a footer control: DEFAULT at rest, ACTIVATION while it draws attention (animated in). */
public enum FeedFooterState {
    DEFAULT,
    ACTIVATION
}
