/*
 * Sets up the grid that holds service entries: a GridLayoutManager whose column count drops from 4
 * to 3 when the system font scale exceeds 1.2, a spacing decoration, unclipped drawing and a
 * larger recycled-view pool for one view type. The presenter reads getSpanCount as its starting
 * count, then replaces the layout manager and toggles the divider through setDividerVisible.
 */
package com.youku.usercenter.business.uc.component.server_new;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;
import app.base.usercenter.widget.FeedModule;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;

/**
 * my服务子模块视图
 */
public class ServerContainerViewNew extends AbsView<ServerContainerPresenterNew> implements ServerContainerContractNew$View<ServerContainerPresenterNew> {

    public final RecyclerView recyclerView;
    public final View divider;
    /**
     * Default column count that the presenter reads; it is fixed at construction, so a later
     * font-scale change applies only to a newly built view.
     */
    public int spanCount = 4;

    public ServerContainerViewNew(View layoutView) {
        super(layoutView);

        recyclerView = (RecyclerView) layoutView.findViewById(R.id.uc_more_server_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        divider = layoutView.findViewById(R.id.divider);
        if (recyclerView == null) {
            return;
        }
        // The style value is cast to Integer, so the parser must return an Integer for this key.
        int itemHorizontalMargin = (Integer) PixelStyleParser.getInstance().getValue(recyclerView.getContext(), "youku_column_spacing");
        if (ServiceFacade.getFontScale() > 1.2f) {
            spanCount = 3;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        recyclerView.addItemDecoration(
                new FeedModule(itemHorizontalMargin, DimenUtils.getDimen(layoutView.getContext(), R.dimen.resource_size_12), 0));
        // Padding and child clipping are off so items can draw outside their own bounds and into
        // the padding.
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        // 设置缓存池
        if (recyclerView.getRecycledViewPool() != null) {
            // Keeps up to 16 scrapped views of type 18042 instead of the pool's default of 5 per
            // type.
            recyclerView.getRecycledViewPool().setMaxRecycledViews(18042, 16);
        }
    }

    @Override
    public void setDividerVisible(boolean isVisible) {
        if (isVisible) {
            DebugModule.showView(divider);
        } else {
            DebugModule.hideView(divider);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }

}
