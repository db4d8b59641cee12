package com.youku.android.smallvideo.support;

/**
 * Runs the generic (campaign) tasks configured for the small-video page. It is registered with the page's delegates (PayUtils.registerDelegates) and works on
 * the fragment it is attached to, through the base delegate's lifecycle.
 */
public class GenericTaskDelegate extends BaseSmallVideoDelegate {
}
