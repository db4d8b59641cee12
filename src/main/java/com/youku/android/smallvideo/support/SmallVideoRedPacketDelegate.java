package com.youku.android.smallvideo.support;

/**
 * Shows the red-packet rewards of the small-video page. It is registered with the page's delegates (PayUtils.registerDelegates) and works on
 * the fragment it is attached to, through the base delegate's lifecycle.
 */
public class SmallVideoRedPacketDelegate extends BaseSmallVideoDelegate {
}
