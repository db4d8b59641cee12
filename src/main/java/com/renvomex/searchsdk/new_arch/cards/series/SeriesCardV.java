/*
 * Sets up the series card's horizontal list once in the constructor: layout manager, spacing,
 * padding and nested scrolling. render ignores the DTO's content. The items shown come from
 * whatever fills the recycler view that getRecyclerView returns.
 */
package com.renvomex.searchsdk.new_arch.cards.series;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.card.SpaceItemDecoration;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerP;
import com.renvomex.searchsdk.new_arch.dto.SearchResultSeriesDTO;
import com.renvomex.searchsdk.view.ScrollRecyclerView;

public class SeriesCardV extends CardBaseView<BaseCardRVContainerP> implements BaseCardRVContainerContract.View<SearchResultSeriesDTO, BaseCardRVContainerP> {
    private ScrollRecyclerView mRecyclerView;
    private View convertView;

    public SeriesCardV(View view) {
        super(view);

        convertView = view;

        mRecyclerView = (ScrollRecyclerView) view.findViewById(R.id.item_b_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeTokens.columnSpacing));
        // Only horizontal padding is set: the left side uses the shared margin token and the right
        // side uses the cached resource offset.
        mRecyclerView.setPadding(SizeTokens.marginLeft, 0, ResCacheUtil.getInstance().resourceOffset9, 0);
        // With nested scrolling off, the horizontal list does not take part in the parent's nested
        // scroll handling.
        mRecyclerView.setNestedScrollingEnabled(false);
        SearchUtils.bindChildGroup(view, mRecyclerView);
    }

    @Override
    public void render(SearchResultSeriesDTO data) {
        // Returning to the first item stops a reused card from keeping the scroll offset of the
        // data it showed before.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
