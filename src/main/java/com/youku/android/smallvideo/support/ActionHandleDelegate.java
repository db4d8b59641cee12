package com.youku.android.smallvideo.support;

/**
 * Handles the actions (clicks, jumps) that the small-video page's cards send. It is registered with the page's delegates (PayUtils.registerDelegates) and works on
 * the fragment it is attached to, through the base delegate's lifecycle.
 */
public class ActionHandleDelegate extends BaseSmallVideoDelegate {
}
