package com.youku.arch.page.state;

/**
 * Display state of a page or list: content, loading, or one of the empty/error states.
 */
public enum State {
    SUCCESS,
    LOADING,
    FAILED,
    FAILED_WITH_DATA,
    LOAD_NEXT_FAILED,
    NO_DATA,
    NO_NETWORK,
    ONLY_WIFI,
    NO_COPYRIGHT,
    PRELOAD,
    FAIL,
    NO_RESULT
}
