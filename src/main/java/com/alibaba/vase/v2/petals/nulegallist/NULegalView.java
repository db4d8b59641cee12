/*
 * Builds the legal list's horizontal row. It finds the recycler, gives it a left-to-right linear
 * layout and spaces the items with a decoration. Nested scrolling is switched off so the row does
 * not join nested scrolling with the page's own list.
 */
package com.alibaba.vase.v2.petals.nulegallist;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class NULegalView extends AbsView<NULegalContract$Presenter> implements NULegalContract$View<NULegalContract$Presenter> {
    public RecyclerView recyclerView;

    public NULegalView(View view) {
        super(view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.nu_legal_recycler);
        RecyclerView recyclerView2 = this.recyclerView;
        Context context = recyclerView2.getContext();
        // Orientation 0 is horizontal, and the layout is not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView2.getContext(), 0, false));
        recyclerView2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                super.getItemOffsets(rect, view, recyclerView, state);
                // Only the left offset is set, after super resets the rect. The first item gets
                // the page margin and each later item the column spacing, so the gaps fall between
                // items.
                if (recyclerView.getChildLayoutPosition(view) == 0) {
                    rect.left = DimenUtils.getDimensionPixelSize(context, R.dimen.youku_margin_left);
                } else {
                    rect.left = DimenUtils.getDimensionPixelSize(context, R.dimen.youku_column_spacing);
                }
            }
        });
        recyclerView2.setNestedScrollingEnabled(false);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }
}
