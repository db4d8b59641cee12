package com.alibaba.vase.v2.petals.responsive.pad_feed;

import com.youku.arch.v2.view.IContract$View;

/**
 * View contract of the pad feed grid card; it adds nothing to IContract$View.
 */
public interface FeedPadGridContract$View<P> extends IContract$View<P> {
}
