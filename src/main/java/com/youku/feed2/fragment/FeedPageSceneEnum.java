package com.youku.feed2.fragment;

/**
 * The page a feed player plays in.
 */
public enum FeedPageSceneEnum {
    FEEDS_DEFAULT,
    FEEDS_DETAIL_PAGE,
    LIGHT_OFF_PAGE
}
