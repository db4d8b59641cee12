package com.youku.social.dynamic.components.feed.postarea.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.property.VoteVO;
import com.youku.social.dynamic.components.feed.commonarea.CommonAreaPresenter;

/**
 * Presenter of a feed card's post area; the view forwards its taps to it.
 */
public interface PostAreaContract$Presenter<M extends PostAreaContract$Model, D extends ComponentItem> extends CommonAreaPresenter<M, D> {
    void onContainerClick();

    void onTitleClick();

    void onVoteClick();

    void onVoteOptionSelected(VoteVO.OptionsBean option);
}
