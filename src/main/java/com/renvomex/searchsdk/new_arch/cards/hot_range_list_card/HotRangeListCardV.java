/*
 * Renders the hot-search card, made of a list that cannot scroll itself, a title text that opens
 * the card's action when tapped, and a bottom shadow. The constructor fixes the list height from
 * the font scale. render then sets the shadow's visibility by checking whether the DTO's first
 * child is of type 1556, and binds the title, its tracking data and the click handler.
 */
package com.renvomex.searchsdk.new_arch.cards.hot_range_list_card;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.collection.ListUtils;
import app.dimen.SizeTokens;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerP;
import com.renvomex.searchsdk.new_arch.cards.hot_range_list_card.dto.HotRangeListCardDTO;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.youku.arch.v2.core.Node;
import com.youku.resource.widget.YKIconFontTextView;

/**
 * 热搜View
 */

public class HotRangeListCardV extends CardBaseView<BaseCardRVContainerP> implements BaseCardRVContainerContract.View<HotRangeListCardDTO, BaseCardRVContainerP> {

    private final RecyclerView mRecyclerView;
    private final YKIconFontTextView openRankListTextView;
    private final View bottomShadowView;

    public HotRangeListCardV(View view) {
        super(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        openRankListTextView = view.findViewById(R.id.open_rank_list_text_view);
        bottomShadowView = view.findViewById(R.id.bottom_shadow_view);

        // Both scroll directions are disabled, so the list lays out its children in place and
        // leaves touch scrolling to the enclosing page.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        mRecyclerView.setNestedScrollingEnabled(false);
        // Height is floor(15 × (fontScale × 20 + 24)), then converted by ListUtils.toPixel.
        // Example: a scale of 1.0 gives floor(15 × 44) = 660, and a scale of 1.2 gives floor(15 ×
        // 48) = 720.
        mRecyclerView.getLayoutParams().height = ListUtils.toPixel(mContext, (int) Math.floor(15 * (SizeTokens.getFontModeScale() * 20F + 24F)));

        SearchUtils.bindChildGroup(getRenderView(), mRecyclerView);
    }

    /**
     * Every step of the chain is null-checked, so this returns false instead of throwing when the
     * presenter, model, DTO or children are missing or the list is empty. Only a non-null first
     * child of type 1556 gives true.
     */
    private boolean isWordList(){
        return mPresenter != null
                && mPresenter.getModel() != null
                && mPresenter.getModel().getDTO() != null
                && mPresenter.getModel().getDTO().getChildren() != null
                && mPresenter.getModel().getDTO().getChildren().size() > 0
                && mPresenter.getModel().getDTO().getChildren().get(0) != null
                && mPresenter.getModel().getDTO().getChildren().get(0).getType() == 1556;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void render(final HotRangeListCardDTO data) {
        // The shadow is hidden only for that first-child type. It is shown in every other case,
        // including before a presenter is attached.
        if (isWordList()) {
            bottomShadowView.setVisibility(View.GONE);
        } else {
            bottomShadowView.setVisibility(View.VISIBLE);
        }
        openRankListTextView.setText(data.title);

        // A fresh SearchBaseDTO that carries only the card's action, so the title view is tracked
        // with that action.
        SearchBaseDTO searchBaseDTO = new SearchBaseDTO();
        searchBaseDTO.setAction(data.action);
        SearchUtils.bindAutoTrackerWithMap(getRenderView(), openRankListTextView, searchBaseDTO, null, "search_auto_tracker_all");

        // The listener captures this render's data, and each render replaces it, so a tap
        // navigates with the action of the most recently rendered DTO.
        openRankListTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Action.nav(data.action, mPresenter.getActivity());
            }
        });


    }
}
