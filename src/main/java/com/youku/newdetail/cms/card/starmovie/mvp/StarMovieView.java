/*
 * Looks up the card's container, RecyclerView, single-item container and title helper once from
 * the render view. The contract getters then hand them out, so every call returns the same
 * instances.
 */
package com.youku.newdetail.cms.card.starmovie.mvp;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.main.detail.cms.card.common.util.CardTitleHelper;
import app.main.detail.cms.card.common.decorate.DecorateView;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.cms.card.common.view.DecorateLinearLayout;

public class StarMovieView extends AbsView<StarMovieContract$Presenter> implements StarMovieContract$View<StarMovieContract$Presenter> {

    private DecorateLinearLayout mDecorateLinearLayout;
    private RecyclerView mRecyclerView;
    private FrameLayout mSingleItemContainer;
    private CardTitleHelper mCardCommonTitleHelp;

    public StarMovieView(View view) {
        super(view);
        // The cast requires container_id to be a DecorateLinearLayout; that same view is returned
        // by getIDecorate as the DecorateView.
        mDecorateLinearLayout = (DecorateLinearLayout) view.findViewById(R.id.container_id);
        mRecyclerView = view.findViewById(R.id.multi_item_container);
        mSingleItemContainer = view.findViewById(R.id.single_item_container);
        mCardCommonTitleHelp = new CardTitleHelper(view);
    }

    private int holdViewLayoutId() {
        // Returns the layout resource of the whole star movie component.
        return R.layout.star_movie_component_ly;
    }

    @Override
    public CardTitleHelper getCardCommonTitleHelp() {
        return mCardCommonTitleHelp;
    }

    @Override
    public Context getContext() {
        // Read from renderView on each call rather than stored.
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

    @Override
    public FrameLayout getSingleContainer() {
        return mSingleItemContainer;
    }
}
