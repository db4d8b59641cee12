/*
 * Builds a card whose child items scroll in a single horizontal row. The constructor finds the
 * recycler view in the item layout, sets a horizontal, non-reversed linear layout manager and pads
 * the row. It then binds the list to the card's render view. The presenter gets the list through
 * getRecyclerView, and render leaves the card unchanged.
 */
package com.renvomex.searchsdk.new_arch.cards.tab_img;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import search.util.SearchUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerP;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.renvomex.searchsdk.view.ScrollRecyclerView;

public class TabImgCardV extends CardBaseView<BaseCardRVContainerP> implements BaseCardRVContainerContract.View<SearchBaseComponent, BaseCardRVContainerP> {

    private ScrollRecyclerView mRecyclerView;

    private int dp12;

    public TabImgCardV(View itemView) {
        super(itemView);
        dp12 = mContext.getResources().getDimensionPixelOffset(R.dimen.soku_size_12);

        mRecyclerView = (ScrollRecyclerView) itemView.findViewById(R.id.item_recyclerview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Left and right come from the shared size tokens; the bottom uses the cached resource
        // offset while the top stays zero, so only the lower edge gets vertical space.
        mRecyclerView.setPadding(SizeTokens.marginLeft, 0, SizeTokens.marginRight, ResCacheUtil.getInstance().resourceOffset9);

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
