/*
 * Grid variant of the single-card list. It replaces the card container setup with a
 * GridLayoutManager and a GridSpacingDecoration that share one span count. On updateLayout it
 * recomputes that count and, with responsive support, trims the adapter to whole rows.
 * setupCardContainer runs from the SingleListView constructor, so both grid fields are normally
 * set before updateLayout reads them, and updateLayout still checks each for null.
 */
package com.alibaba.vase.v2.petals.child.sin;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.child.alvenia.GridSpacingDecoration;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.style.PixelStyleParser;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseAdapter;

import java.util.List;

public class SingleGirdView extends SingleListView<SinglePresenter> {
    public GridLayoutManager gridLayoutManager;
    public GridSpacingDecoration gridDecoration;

    public SingleGirdView(View view) {
        super(view);
    }

    // Two columns unless the responsive layout supplies its own count
    public final int getSpanCount() {
        return !ResponsiveIntelligence.isResponsiveSupported() ? 2 : ResponsiveLayout.scaleInt(this.getRenderView().getContext(), 2);
    }

    @Override  // com.alibaba.vase.v2.petals.child.sin.SingleListView
    public void setupCardContainer(RecyclerView cardContainer) {
        // Padding is zeroed, leaving spacing to the grid decoration added below.
        cardContainer.setPadding(0, 0, 0, 0);
        int spanCount = this.getSpanCount();
        GridLayoutManager layoutManager = new GridLayoutManager(this.renderView.getContext(), spanCount);
        this.gridLayoutManager = layoutManager;
        cardContainer.setLayoutManager(layoutManager);
        // Only the decoration at index 0 is removed, so setting up the same container again does
        // not stack a second spacing decoration.
        if(cardContainer.getItemDecorationCount() > 0) {
            cardContainer.removeItemDecorationAt(0);
        }

        // The decoration takes the span count, the dim_9 dimension and the column spacing, in that
        // order. It keeps its own span count, which updateLayout must change together with the
        // layout manager's.
        GridSpacingDecoration decoration = new GridSpacingDecoration(spanCount, DimenUtils.getDimensionInContext(this.renderView.getContext(), R.dimen.dim_9), ((int)((PixelStyleParser.getInstance().getStyleValue(this.renderView.getContext(), "youku_column_spacing")))));
        this.gridDecoration = decoration;
        cardContainer.addItemDecoration(decoration);
    }

    @Override  // com.alibaba.vase.v2.petals.child.sin.SingleListView
    public void updateLayout() {
        int spanCount = this.getSpanCount();
        // Both the decoration and the layout manager hold a span count; they are updated together
        // so spacing stays matched to the columns.
        if(this.gridDecoration != null) {
            this.gridDecoration.spanCount = spanCount;
        }

        if(this.gridLayoutManager != null) {
            this.gridLayoutManager.setSpanCount(spanCount);
        }

        // Adapter data is trimmed only with responsive support. Any exception is logged, and the
        // span count changes above still stand.
        try {
            if(ResponsiveIntelligence.isResponsiveSupported()) {
                RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
                if(adapter instanceof VBaseAdapter) {
                    VBaseAdapter baseAdapter = (VBaseAdapter)adapter;
                    List items = this.mPresenter.mData.getComponent().getItems();
                    if(items != null) {
                        // Only whole rows are shown
                        if(items.size() > spanCount) {
                            int size = items.size();
                            // For example, 7 items in 3 columns leaves 7 % 3 = 1, so 6 are shown.
                            // With 3 or fewer items all are kept, so 2 items in 3 columns remain
                            // one partial row.
                            int shownCount = size - size % spanCount;
                            baseAdapter.setData(items.subList(0, shownCount));
                            baseAdapter.setItemCount(shownCount);
                        }
                        else {
                            baseAdapter.setData(items);
                            baseAdapter.setItemCount(items.size());
                        }
                    }

                    // Notified even when the item list is null, so the adapter redraws with its
                    // current data.
                    baseAdapter.notifyDataSetChanged();
                }
            }
        }
        catch(Exception e) {
            Log.e("SingleGirdView", e.getMessage());
        }
    }
}
