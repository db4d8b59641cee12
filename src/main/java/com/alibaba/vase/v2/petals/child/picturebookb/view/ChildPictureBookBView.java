/*
 * Sets up the horizontal list of the picture-book card and exposes it so the presenter can install
 * its adapter. Construction looks up the RecyclerView, then gives it a linear layout manager, the
 * inner SpaceItemDecoration for per-item spacing, a scroll listener and a prefetch helper. The
 * layout manager is also kept in a field.
 */
package com.alibaba.vase.v2.petals.child.picturebookb.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import arch.render.WrappedLinearLayoutManager;
import app.core.ui.prefetch.ListPrefetchHelper;

import com.alibaba.vase.v2.petals.child.picturebookb.contract.ChildPictureBookBContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class ChildPictureBookBView extends AbsView implements ChildPictureBookBContract$View {
    public RecyclerView recyclerView;
    public WrappedLinearLayoutManager layoutManager;

    public ChildPictureBookBView(View view) {
        super(view);
        this.recyclerView = view.findViewById(R.id.child_book_list);
        // The 0 and false follow the orientation and reverse arguments of a linear layout manager,
        // with 0 meaning horizontal, so items run left to right.
        WrappedLinearLayoutManager manager = new WrappedLinearLayoutManager(view.getContext(), 0, false);
        this.layoutManager = manager;
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.addItemDecoration(new SpaceItemDecoration());
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The prefetch helper is attached once, at construction, to this same list.
        new ListPrefetchHelper(this.recyclerView).attach();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * Before item 0 only, adds a leading margin of youku_margin_left, and after every item adds a
     * gap of youku_column_spacing. For example, position 0 gets both a left and a right offset,
     * while position 3 gets only the right one.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the first item gets the leading margin
            if(parent.getChildLayoutPosition(view) == 0) {
                outRect.left = view.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left);
            }

            // The right gap is applied to every position, the last one included, so the row ends
            // with one column spacing of trailing room.
            outRect.right = view.getResources().getDimensionPixelOffset(R.dimen.youku_column_spacing);
        }
    }
}
