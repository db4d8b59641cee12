package com.youku.android.smallvideo.support;

/**
 * Plays a series (album) as the small-video page's feed. It is registered with the page's delegates (PayUtils.registerDelegates) and works on
 * the fragment it is attached to, through the base delegate's lifecycle.
 */
public class SeriesVideoDelegate extends BaseSmallVideoDelegate {
}
