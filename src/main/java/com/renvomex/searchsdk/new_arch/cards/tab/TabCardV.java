/*
 * Builds a card whose child items scroll in one horizontal row. The constructor finds the recycler
 * view in the item layout, gives it a horizontal, non-reversed linear layout manager, spaces items
 * with a decoration and pads the row's outer edges. The presenter reaches the list through
 * getRecyclerView, and render leaves the card unchanged.
 */
package com.renvomex.searchsdk.new_arch.cards.tab;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.card.SpaceItemDecoration;
import search.util.SearchUtils;
import app.dimen.SizeTokens;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerP;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.renvomex.searchsdk.view.ScrollRecyclerView;

public class TabCardV extends CardBaseView<BaseCardRVContainerP> implements BaseCardRVContainerContract.View<SearchBaseComponent, BaseCardRVContainerP> {

    private ScrollRecyclerView mRecyclerView;
    private int padding;

    private int dp18;

    public TabCardV(View itemView) {
        super(itemView);
        // Pixel size rounds the dimension and keeps any nonzero value at least one pixel wide.
        padding = mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_1);

        mRecyclerView = (ScrollRecyclerView) itemView.findViewById(R.id.item_recyclerview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Uses the same padding value as the gap between neighbouring items.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(padding));
        // Only left and right are padded, from shared size tokens; top and bottom stay zero.
        mRecyclerView.setPadding(SizeTokens.marginLeft, 0, SizeTokens.marginRight, 0);

        SearchUtils.bindChildGroup(getRenderView(), mRecyclerView);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void render(SearchBaseComponent dto) {

    }
}
