package com.youku.android.smallvideo.support;

/**
 * Reports the exposure of the small-video page's cards. It is registered with the page's delegates (PayUtils.registerDelegates) and works on
 * the fragment it is attached to, through the base delegate's lifecycle.
 */
public class ExposureCardDelegate extends BaseSmallVideoDelegate {
}
