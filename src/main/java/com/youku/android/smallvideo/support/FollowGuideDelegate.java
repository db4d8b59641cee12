package com.youku.android.smallvideo.support;

/**
 * Drives the follow guides shown on the small-video page. It is registered with the page's delegates (PayUtils.registerDelegates) and works on
 * the fragment it is attached to, through the base delegate's lifecycle.
 */
public class FollowGuideDelegate extends BaseSmallVideoDelegate {
}
