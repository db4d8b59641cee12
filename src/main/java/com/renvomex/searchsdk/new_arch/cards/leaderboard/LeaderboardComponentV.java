/*
 * Shows a leaderboard card as a row of tabs above a horizontal list. The constructor finds both
 * views, styles the tab indicator for the current theme, and sets up the list's spacing, padding
 * and scroll listener. render fills the tabs from the DTO and sends tab taps to the presenter
 * after moving the list back to its first item. While the list drags or settles, tab taps are
 * switched off. Once it stops, they are switched back on and an exposure event is posted on the
 * page event bus.
 */
package com.renvomex.searchsdk.new_arch.cards.leaderboard;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.card.SpaceItemDecoration;
import search.util.SearchUtils;
import app.dimen.ResCacheUtil;
import common.collection.ListUtils;
import arch.render.WrappedLinearLayoutManager;
import app.core.common.api.account.LoginHelper;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.new_arch.dto.SearchLeaderboardComponentDTO;
import com.renvomex.searchsdk.view.TitleTabIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LeaderboardComponentV extends CardBaseView<LeaderboardComponentP> implements BaseCardRVContainerContract.View<SearchLeaderboardComponentDTO, LeaderboardComponentP>, View.OnClickListener {
    private View convertView;
    private TitleTabIndicator mIndicatorLeaderboard;
    private RecyclerView mRvLeaderBoard;
    private SpaceItemDecoration mSpaceItemDecorationDefault;


    public LeaderboardComponentV(View view) {
        super(view);
        convertView = view.findViewById(R.id.root_leaderboard_card);
        mIndicatorLeaderboard = convertView.findViewById(R.id.indicator_leaderboard_card);
        mRvLeaderBoard = convertView.findViewById(R.id.rv_leaderboard_card);
        // Both init steps use the fields found above, so they must run after the lookups.
        initIndicator();
        initRecycleView(view);
    }

    private void initIndicator() {
        // The theme picks the default tab layout and the selected text colour; the unselected
        // colour is ykn_secondary_info in both cases.
        if (LoginHelper.isHonorTheme()) {
            mIndicatorLeaderboard.setDefaultItemViewLayout(R.layout.card_view_pager_honour_tab_item);
            mIndicatorLeaderboard.updateTextColors(
                mContext.getResources().getColor(R.color.ykn_secondary_info),
                mContext.getResources().getColor(R.color.ykn_brand_info));
        } else {
            mIndicatorLeaderboard.setDefaultItemViewLayout(R.layout.card_view_pager_tab_item);
            mIndicatorLeaderboard.updateTextColors(
                mContext.getResources().getColor(R.color.ykn_secondary_info),
                mContext.getResources().getColor(R.color.ykn_primary_info));
        }
        mIndicatorLeaderboard.setGapWidth(
            mContext.getResources().getDimensionPixelOffset(R.dimen.youku_horz_spacing_l));
        mIndicatorLeaderboard
            .setContainerPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left), 0);
        // Key 0 maps to the same text tab layout chosen above, and key 1 maps to the image tab
        // layout, which is the same in both themes.
        Map<Integer, Integer> itemLayouts;
        if (LoginHelper.isHonorTheme()) {
            itemLayouts = new HashMap<Integer, Integer>() {
                {
                    put(0, R.layout.card_view_pager_honour_tab_item);
                    put(1, R.layout.card_view_pager_image_tab_item);
                }
            };
        } else {
            itemLayouts = new HashMap<Integer, Integer>() {
                {
                    put(0, R.layout.card_view_pager_tab_item);
                    put(1, R.layout.card_view_pager_image_tab_item);
                }
            };
        }
        // Both branches build anonymous HashMap subclasses, so this cast cannot fail.
        mIndicatorLeaderboard.setDynamicItemLayouts((HashMap<Integer, Integer>) itemLayouts);
    }

    private void initRecycleView(View view) {
        // The left padding equals the indicator's left container padding, so the first card lines
        // up with the first tab.
        mRvLeaderBoard.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left), 0, 0, 0);
        // Stores the list on the item view under this tag so other code can reach it from the
        // view.
        view.setTag(R.id.item_recyle_view_tag_soku, mRvLeaderBoard);
        mRvLeaderBoard.setLayoutManager(new WrappedLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mRvLeaderBoard.setNestedScrollingEnabled(false);
        int space = ResCacheUtil.getInstance().dimenOffset6;
        mSpaceItemDecorationDefault = new SpaceItemDecoration(space);
        mRvLeaderBoard.addItemDecoration(mSpaceItemDecorationDefault);
        SearchUtils.bindChildGroup(getRenderView(), mRvLeaderBoard);

        mRvLeaderBoard.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Tab taps are blocked while the list moves, so a tab cannot be switched
                // mid-fling; IDLE is the only state that turns them back on.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mIndicatorLeaderboard.setItemClickable(true);
                        // An exception while posting the exposure event is only printed; clicks
                        // were already re-enabled above, so the tabs stay usable.
                        try {
                            if (mPresenter != null && mPresenter.getPageContext() != null) {
                                mPresenter.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mIndicatorLeaderboard.setItemClickable(false);
                        break;
                }
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRvLeaderBoard;
    }

    @Override
    public void onClick(View v) {
        // Forwards every click to the presenter, so mPresenter must be set before any click
        // arrives.
        mPresenter.onViewClick(v);
    }

    @Override
    public void render(SearchLeaderboardComponentDTO rankChangeDTO) {
        // A null DTO or an empty tab list returns early and leaves any earlier tabs and tab
        // listener in place.
        if (rankChangeDTO == null || ListUtils.isEmpty(rankChangeDTO.tabs)) {
            return;
        }
        // The tabs are added to a new list, so the indicator does not hold the DTO's own list
        // object.
        mIndicatorLeaderboard.setItems(new ArrayList<TitleTabIndicator.TabInfo>() {
            {
                addAll(rankChangeDTO.tabs);
            }
        });
        mIndicatorLeaderboard.setOnTabClickListener(new TitleTabIndicator.OnTabClickListener() {
            @Override
            public void onTabClick(View v, int position) {
                // The listener reads the tabs of this render call, and the bound check ignores
                // positions past the end of that list.
                if (position < rankChangeDTO.tabs.size()) {
                    // Example: tapping tab 2 first scrolls the list to item 0 with offset 0, then
                    // calls onTabClick with tabs.get(2), so the new tab's content starts from its
                    // first card.
                    if (mRvLeaderBoard.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) mRvLeaderBoard.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    }
                    mPresenter.onTabClick(v, position, rankChangeDTO.tabs.get(position));
                }
            }
        });
    }
}
