package com.youku.onefeed.support;

import com.youku.basic.delegate.BasicDelegate;

/**
 * The feed ads of a page. Stand-in: this build has no feed ad service, so the delegate only
 * attaches to the page (and leaves it on destroy) and the feed shows no inserted ads.
 */
public class FeedAdDelegate extends BasicDelegate {
}
