/*
 * View side of the contract; initViews must run before bindData, because binding fills the widgets
 * it finds.
 */
package com.alibaba.vase.v2.petals.comic.feed.v1.contract;

import com.alibaba.vase.v2.petals.comic.feed.v1.model.ComicFeedV1Bean;
import com.youku.arch.v2.view.IContract$View;

public interface ComicFeedV1Contract$View<P extends ComicFeedV1Contract$Presenter> extends IContract$View<P> {
    void initViews();

    void bindData(final ComicFeedV1Bean bean);
}
