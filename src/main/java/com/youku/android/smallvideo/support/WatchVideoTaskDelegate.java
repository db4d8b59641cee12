package com.youku.android.smallvideo.support;

/**
 * Counts watch time for the watch-video task of the small-video page. It is registered with the page's delegates (PayUtils.registerDelegates) and works on
 * the fragment it is attached to, through the base delegate's lifecycle.
 */
public class WatchVideoTaskDelegate extends BaseSmallVideoDelegate {
}
