/*
 * View for the cast card. The constructor sets up item_recyclerview as a horizontal list with
 * spacing between items and side padding, and links it to the render view through
 * SearchUtils.bindChildGroup. render draws nothing itself. The list is reached through
 * getRecyclerView, which serves the BaseCardRVContainerP side of the contract.
 */
package com.renvomex.searchsdk.new_arch.cards.cast;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.card.SpaceItemDecoration;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerP;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.renvomex.searchsdk.view.ScrollRecyclerView;

public class CastCardV extends CardBaseView<BaseCardRVContainerP> implements BaseCardRVContainerContract.View<SearchBaseComponent, BaseCardRVContainerP> {
    private ScrollRecyclerView mRecyclerView;
    /**
     * Java runs this initializer after the CardBaseView constructor returns, so it depends on
     * mContext being set there.
     */
    private int padding = mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_18);
    private int dp18;

    public CastCardV(View view) {
        super(view);
        mRecyclerView = (ScrollRecyclerView) view.findViewById(R.id.item_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(padding));
        // Horizontal padding comes from the left and right margin dimensions, and vertical padding
        // is zero.
        mRecyclerView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left), 0, mContext.getResources().getDimensionPixelOffset(R.dimen.youku_margin_right), 0);
        SearchUtils.bindChildGroup(getRenderView(), mRecyclerView);
    }


    @Override
    public void render(SearchBaseComponent searchBaseComponent) {
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

}
