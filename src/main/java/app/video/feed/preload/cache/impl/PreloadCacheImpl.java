package app.video.feed.preload.cache.impl;

import app.video.feed.preload.cache.ups.UpsInfoCacheRef;

/** The feed preloader's memory caches. */
public class PreloadCacheImpl {
    /** The video-info answers fetched ahead. */
    public final UpsInfoCacheRef upsCache = new UpsInfoCacheRef();
}
