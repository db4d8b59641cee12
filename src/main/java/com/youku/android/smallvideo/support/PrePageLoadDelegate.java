package com.youku.android.smallvideo.support;

/**
 * Loads the page before the first one (directory page) of the small-video page. It is registered with the page's delegates (PayUtils.registerDelegates) and works on
 * the fragment it is attached to, through the base delegate's lifecycle.
 */
public class PrePageLoadDelegate extends BaseSmallVideoDelegate {
}
