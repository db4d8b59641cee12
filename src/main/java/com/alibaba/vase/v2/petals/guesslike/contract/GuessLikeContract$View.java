package com.alibaba.vase.v2.petals.guesslike.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

/** The view side of the guess-like card: what the presenter fills in. */
public interface GuessLikeContract$View<P extends GuessLikeContract$Presenter> extends IContract$View<P> {
    /** The vertical list the rows are shown in. */
    RecyclerView getRecyclerView();

    void setImageUrl(String imageUrl);

    void setTitle(String title);
}
