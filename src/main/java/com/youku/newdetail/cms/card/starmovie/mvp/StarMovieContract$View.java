/*
 * Gives the presenter the card's title helper, the decoration target for padding, the RecyclerView
 * shown for several items and the FrameLayout shown for a single item, plus a Context for
 * inflating views and reading resources.
 */
package com.youku.newdetail.cms.card.starmovie.mvp;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.main.detail.cms.card.common.util.CardTitleHelper;
import app.main.detail.cms.card.common.decorate.DecorateView;

import com.youku.arch.v2.view.IContract$View;

import java.io.Serializable;

public interface StarMovieContract$View<P extends StarMovieContract$Presenter> extends IContract$View<P>, Serializable {

    CardTitleHelper getCardCommonTitleHelp();

    Context getContext();

    DecorateView getIDecorate();

    RecyclerView getRecyclerView();

    FrameLayout getSingleContainer();

}
