package com.youku.aibehavior.reporter.action;

/**
 * The kinds of user action the behaviour reporter routes. BehaviorReporter dispatches by ordinal:
 * 0 expose, 1 click (not tracked), 2 hook (tap), 3 scroll, 4 play, 5 page, 6 customed, 7 request
 * (flow); keep the order.
 */
public enum ActionType {
    EXPOSE,
    CLICK,
    HOOK,
    SCROLL,
    PLAY,
    PAGE,
    CUSTOMED,
    REQUEST;

    /** The phase of an action: start or end of an expose, scroll or play, enter or leave of a page. */
    public enum SubActionType {
        EXPOSE_START,
        EXPOSE_END,
        SCROLL_START,
        SCROLL_END,
        PLAY_START,
        PLAY_END,
        PAGE_ENTER,
        PAGE_LEAVE
    }
}
