package com.youku.gaiax;

/** How a template view is loaded: on the calling thread, in the background, or ahead of use. */
public enum LoadType {
    SYNC_NORMAL,
    ASYNC_NORMAL,
    PRELOAD
}
