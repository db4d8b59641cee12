package com.youku.android.smallvideo.support;

/**
 * Snaps the small-video page's list to one card per page. It is registered with the page's delegates (PayUtils.registerDelegates) and works on
 * the fragment it is attached to, through the base delegate's lifecycle.
 */
public class GravityPagerSnapDelegate extends BaseSmallVideoDelegate {
}
