package com.youku.live.widgets.constants;

/**
 * Where a widget is in its appearing cycle.
 */
public enum AppearState {
    UNKNOWN,
    WILL_APPEAR,
    DID_APPEAR,
    DID_DISAPPEAR
}
