package com.youku.android.smallvideo.support;

/**
 * Keeps the favorite and reservation states of the small-video page's cards in sync. It is registered with the page's delegates (PayUtils.registerDelegates) and works on
 * the fragment it is attached to, through the base delegate's lifecycle.
 */
public class SyncFavAndReserveDelegate extends BaseSmallVideoDelegate {
}
