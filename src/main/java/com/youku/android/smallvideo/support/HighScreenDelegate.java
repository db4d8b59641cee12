package com.youku.android.smallvideo.support;

/**
 * Adapts the small-video page's layout to tall screens. It is registered with the page's delegates (PayUtils.registerDelegates) and works on
 * the fragment it is attached to, through the base delegate's lifecycle.
 */
public class HighScreenDelegate extends BaseSmallVideoDelegate {
}
