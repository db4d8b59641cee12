/*
 * Shows two items side by side in a RecyclerView with a two-column GridLayoutManager, and returns
 * that RecyclerView as the render view. An item decoration puts itemSpacing to the right of the
 * item at adapter position 0, so the only gap falls between the first and second cell. ItemVH
 * holds each cell's image and title views.
 */
package com.alibaba.vase.v2.petals.lunbo_double.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.lunbo_double.presenter.LunboDoublePresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

public class LunboDoubleView extends AbsView<LunboDoublePresenter> {
    public int itemSpacing = DimenUtils.getDimenPx(R.dimen.resource_size_6);
    public RecyclerView recyclerView;

    public LunboDoubleView(View view) {
        super(view);
        DimenUtils.getDimenPx(R.dimen.dim_1);
        recyclerView = view.findViewById(R.id.container);
        GridLayoutManager grid = new GridLayoutManager(view.getContext(), 2);
        recyclerView.setLayoutManager(grid);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The decoration reads itemSpacing on each layout pass, so a changed value applies
                // on the next layout. Every other position gets no offset.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.right = itemSpacing;
                }
            }
        });
    }

    /**
     * Returns the list instead of the root view, so callers acting on the render view act on the
     * RecyclerView.
     */
    @Override
    public View getRenderView() {
        return recyclerView;
    }

    public class ItemVH extends RecyclerView.ViewHolder {
        public final YKImageView image;
        public final TextView title;

        public ItemVH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
        }
    }
}
