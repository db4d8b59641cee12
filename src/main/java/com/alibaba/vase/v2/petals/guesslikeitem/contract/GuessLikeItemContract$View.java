package com.alibaba.vase.v2.petals.guesslikeitem.contract;

import com.youku.arch.v2.view.IContract$View;

/**
 * The view side of the GuessLikeItem card: what the presenter fills in.
 */
public interface GuessLikeItemContract$View<P extends GuessLikeItemContract$Presenter> extends IContract$View<P> {
    void setUrl(String url);

    void setTitle(String title);

    void setSubtitle(String subtitle);
}
