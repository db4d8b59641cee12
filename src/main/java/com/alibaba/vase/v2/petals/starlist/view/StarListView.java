/*
 * Wraps the card's root view, which must itself be a RecyclerView, as a horizontal list with
 * column spacing between items and list prefetching attached. The presenter reaches the list
 * through getRecyclerView to share a view pool and bind items.
 */
package com.alibaba.vase.v2.petals.starlist.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.prefetch.ListPrefetchHelper;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.starlist.contract.StarListContract$Presenter;
import com.alibaba.vase.v2.petals.starlist.contract.StarListContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class StarListView extends AbsView<StarListContract$Presenter> implements StarListContract$View<StarListContract$Presenter> {
    public RecyclerView recyclerView;

    public StarListView(View view) {
        super(view);
        this.recyclerView = (RecyclerView) view;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL and reverseLayout is false, so items run
        // left to right.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                super.getItemOffsets(rect, view, recyclerView, state);
                // Column spacing before every item except the first
                if (recyclerView.getChildLayoutPosition(view) > 0) {
                    // The dimension is looked up again on each offset query. With three items,
                    // positions 1 and 2 get it as a left inset, while position 0 sits flush with
                    // the start of the list.
                    rect.left = DimenUtils.getDimen(StarListView.this.getRenderView().getContext(), R.dimen.youku_column_spacing);
                }
            }
        });
        new ListPrefetchHelper(this.recyclerView).attach();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }
}
