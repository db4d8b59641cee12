/*
 * Card view that finds the rounded background image, a tab list and an item list in the given
 * layout and configures both lists. Both use WrappedLinearLayoutManager with the arguments
 * (context, 0, false). The tab list gets a fixed left gap per tab, and the item list gets a margin
 * decoration and an attached prefetch helper. The presenter fetches both lists through
 * getRecyclerView and getTabRecyclerView to set their adapters, and passes the background URL
 * through setBackgroundImg.
 */
package com.alibaba.vase.v2.petals.baby.pregnancyrecommend.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import arch.render.WrappedLinearLayoutManager;
import c.a.a.a.a.margin.decoration.MarginItemDecoration;
import app.core.ui.prefetch.ListPrefetchHelper;

import com.alibaba.vase.v2.petals.baby.pregnancyrecommend.contract.BabyPregnancyRecommendContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

public class BabyPregnancyRecommendView extends AbsView implements BabyPregnancyRecommendContract$View {
    public YKImageView backgroundImage;
    public WrappedLinearLayoutManager listLayoutManager;
    public RecyclerView list;
    public WrappedLinearLayoutManager tabLayoutManager;
    public RecyclerView tabList;

    public BabyPregnancyRecommendView(View view) {
        super(view);
        this.backgroundImage = (YKImageView) view.findViewById(R.id.child_net_player_bg_pic);
        // All four corners of the background image are rounded.
        this.backgroundImage.setCorner(true, true, true, true);
        this.tabLayoutManager = new WrappedLinearLayoutManager(view.getContext(), 0, false);
        this.tabList = (RecyclerView) view.findViewById(R.id.child_net_player_tab_list);
        this.tabList.setLayoutManager(this.tabLayoutManager);
        this.tabList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view2, RecyclerView recyclerView, RecyclerView.State state) {
                // The base call clears the offsets first, so only the left gap set next applies,
                // and every tab gets it, including the first.
                super.getItemOffsets(rect, view2, recyclerView, state);
                rect.left = view2.getResources().getDimensionPixelOffset(R.dimen.resource_size_12);
            }
        });
        this.listLayoutManager = new WrappedLinearLayoutManager(view.getContext(), 0, false);
        this.list = (RecyclerView) view.findViewById(R.id.child_net_player_list);
        this.list.setLayoutManager(this.listLayoutManager);
        this.list.addItemDecoration(new MarginItemDecoration());
        // The listener only forwards to the base implementation and adds no scroll behaviour.
        this.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
            }
        });
        // The helper is kept only as a local after attach; no reference to it stays in the view.
        ListPrefetchHelper listPrefetchHelper = new ListPrefetchHelper(this.list);
        listPrefetchHelper.attach();
    }

    @Override
    public void setBackgroundImg(String str) {
        // A null URL leaves whatever image was shown before in place.
        if (str != null) {
            this.backgroundImage.setImageUrl(str);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.list;
    }

    @Override
    public RecyclerView getTabRecyclerView() {
        return this.tabList;
    }
}
