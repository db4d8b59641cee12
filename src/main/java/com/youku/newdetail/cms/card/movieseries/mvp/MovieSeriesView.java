package com.youku.newdetail.cms.card.movieseries.mvp;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.main.detail.cms.card.common.decorate.DecorateView;
import app.main.detail.cms.card.common.util.CardTitleHelper;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.cms.card.common.view.DecorateLinearLayout;

/** The movie-series card's render view (movie_series_ly), looked up once. */
public class MovieSeriesView extends AbsView<MovieSeriesContract$Presenter> implements MovieSeriesContract$View<MovieSeriesContract$Presenter> {
    private final DecorateLinearLayout mDecorateLinearLayout;
    private final RecyclerView mRecyclerView;
    private final CardTitleHelper mCardCommonTitleHelp;

    public MovieSeriesView(View view) {
        super(view);
        mDecorateLinearLayout = view.findViewById(R.id.container_id);
        mRecyclerView = view.findViewById(R.id.movie_series_recycler_view);
        mCardCommonTitleHelp = new CardTitleHelper(view);
    }

    @Override
    public CardTitleHelper getCardCommonTitleHelp() {
        return mCardCommonTitleHelp;
    }

    @Override
    public Context getContext() {
        return renderView.getContext();
    }

    @Override
    public DecorateView getIDecorate() {
        return mDecorateLinearLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
