/*
 * Sets up the hot-list card's view, a single-row horizontal RecyclerView taken from the card
 * layout, with item spacing, side padding and nested scrolling off. Items are not bound here:
 * render does nothing, and the list is handed out through getRecyclerView and the root view's tag
 * for the caller to fill. Each time a scroll comes to rest, an exposure-tracking event is posted
 * on the page's event bus.
 */
package com.renvomex.searchsdk.new_arch.cards.hot_list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.card.SpaceItemDecoration;
import app.dimen.ResCacheUtil;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerP;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.new_arch.dto.HotListDTO;

public class HotListVOptimization extends CardBaseView<BaseCardRVContainerP> implements BaseCardRVContainerContract.View<HotListDTO, BaseCardRVContainerP> {

    public static final boolean OPEN_LOG = true;
    private final RecyclerView hotRecycleView;

    public HotListVOptimization(View view) {
        super(view);
        hotRecycleView = view.findViewById(R.id.hotRecycleView);
        hotRecycleView.addItemDecoration(new SpaceItemDecoration(ResCacheUtil.getInstance().doubleCellGap));
        // The list is horizontal and not reversed, so items run in one row from the start edge.
        hotRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // With nested scrolling off, horizontal drags in this list take no part in the parent's
        // scroll handling.
        hotRecycleView.setNestedScrollingEnabled(false);
        // This tells RecyclerView that adapter changes never alter its own size, so item updates
        // need no relayout of the list itself.
        hotRecycleView.setHasFixedSize(true);
        // Start and end padding come from the margin dimens and vertical padding is zero, so items
        // begin at the page margin.
        hotRecycleView.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left), 0, mContext.getResources().getDimensionPixelOffset(R.dimen.youku_margin_right), 0);

        // 把内部的 RecyclerView 挂到根 View 的 tag 上，供外部取用
        view.setTag(R.id.item_recyle_view_tag_soku, hotRecycleView);

        hotRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView hotRecycleView, int newState) {
                super.onScrollStateChanged(hotRecycleView, newState);
                // Exposure is posted only when the state becomes SCROLL_STATE_IDLE, not during
                // drags or flings, so items scrolled into view are reported once per stop.
                // mPresenter must be set by then.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mPresenter.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
                }
            }
        });
    }


    @Override
    public RecyclerView getRecyclerView() {
        return hotRecycleView;
    }

    @Override
    public void render(HotListDTO data) {
    }
}
