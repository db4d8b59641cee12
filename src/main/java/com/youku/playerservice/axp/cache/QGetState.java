package com.youku.playerservice.axp.cache;

/** Where the multi-get (QGET) of a video's play info stands: fetched, or removed from the cache. */
public enum QGetState {
    FINISH,
    REMOVED
}
