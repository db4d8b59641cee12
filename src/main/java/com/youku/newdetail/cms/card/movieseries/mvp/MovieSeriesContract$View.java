package com.youku.newdetail.cms.card.movieseries.mvp;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.main.detail.cms.card.common.decorate.DecorateView;
import app.main.detail.cms.card.common.util.CardTitleHelper;

import com.youku.arch.v2.view.IContract$View;

/** The movie-series card's views: title area and the horizontal list of films. */
public interface MovieSeriesContract$View<P extends MovieSeriesContract$Presenter> extends IContract$View<P>, Serializable {
    CardTitleHelper getCardCommonTitleHelp();

    Context getContext();

    DecorateView getIDecorate();

    RecyclerView getRecyclerView();
}
