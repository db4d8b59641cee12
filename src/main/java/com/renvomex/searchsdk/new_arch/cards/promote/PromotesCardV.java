/*
 * View for a promotion container card that shows its children in a horizontal RecyclerView. The
 * constructor sets the layout manager and adds an item decoration and a left padding, both sized
 * by resourceOffset18. It then links the list to the card root through SearchUtils.bindChildGroup.
 * render draws nothing itself, and the list is reached through getRecyclerView, so its content is
 * supplied outside this class.
 */
package com.renvomex.searchsdk.new_arch.cards.promote;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.card.SpaceItemDecoration;
import app.dimen.ResCacheUtil;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerP;
import com.renvomex.searchsdk.new_arch.dto.SearchResultLiveSeriesDTO;
import com.renvomex.searchsdk.view.ScrollRecyclerView;

/**
 * 推广卡容器
 */
public class PromotesCardV extends CardBaseView<BaseCardRVContainerP>
        implements BaseCardRVContainerContract.View<SearchResultLiveSeriesDTO, BaseCardRVContainerP> {

    private View convertView;
    private ScrollRecyclerView mRecyclerView;

    public PromotesCardV(View view) {
        super(view);
        convertView = view;
        mRecyclerView = (ScrollRecyclerView) convertView.findViewById(R.id.item_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(ResCacheUtil.getInstance().resourceOffset18));
        // Only the left side is padded; top, right and bottom are set to zero.
        mRecyclerView.setPadding(ResCacheUtil.getInstance().resourceOffset18, 0, 0, 0);
        SearchUtils.bindChildGroup(convertView, mRecyclerView);
    }

    @Override
    public void render(SearchResultLiveSeriesDTO dto) {
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
