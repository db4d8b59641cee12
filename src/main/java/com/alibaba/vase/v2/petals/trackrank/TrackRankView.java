/*
 * Horizontal list view for the track rank component, laid out as a horizontally scrolling grid
 * whose span count the presenter sets on each bind. The constructor replaces any inherited item
 * decorations with one that spaces cells for either one or two rows.
 */
package com.alibaba.vase.v2.petals.trackrank;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.DimenUtils;
import app.style.PixelStyleParser;

import com.alibaba.vasecommon.common_horizontal.view.HorizontalBaseView;
import com.hihonor.youku.video.R;

public class TrackRankView extends HorizontalBaseView {
    public GridLayoutManager layoutManager;

    public TrackRankView(View itemRoot) {
        super(itemRoot);
        if (this.recyclerView != null) {
            // Orientation 0 is horizontal, so spans are rows; the grid starts with two, and
            // TrackRankPresenter.init changes this per bind.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemRoot.getContext(), 2, 0, false);
            this.layoutManager = gridLayoutManager;
            this.recyclerView.setLayoutManager(gridLayoutManager);
            int itemDecorationsCount = this.recyclerView.getItemDecorationCount();
            if (itemDecorationsCount > 0) {
                // Removal runs from the last index down, so earlier indices stay valid while the
                // list shrinks.
                for (int i = itemDecorationsCount - 1; i >= 0; i--) {
                    this.recyclerView.removeItemDecorationAt(i);
                }
            }
            final int hgap = PixelStyleParser.getInstance().getStyleValue(itemRoot.getContext(), "youku_column_spacing");
            this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    if (TrackRankView.this.layoutManager.getSpanSizeLookup() != null) {
                        int spanCount = TrackRankView.this.layoutManager.getSpanCount();
                        if (spanCount == 2) {
                            // Items fill each column top then bottom, so position % 2 is the row
                            // and position / 2 the column. With 5 items there are 3 columns: item
                            // 3 sits at the bottom of column 1 and gets a right gap, while item 4
                            // sits at the top of column 2 and gets none.
                            int mSpanSize = (TrackRankView.this.recyclerView.getAdapter().getItemCount() + 1) / 2;
                            int row = position % 2;
                            outRect.top = row == 1 ? DimenUtils.getPixelSize(R.dimen.dim_6) : 0;
                            outRect.bottom = row == 1 ? 0 : DimenUtils.getPixelSize(R.dimen.dim_6);
                            outRect.left = 0;
                            outRect.right = position / 2 < mSpanSize - 1 ? hgap : 0;
                            return;
                        }
                        // With one row, every item except the first gets the column gap on its
                        // left.
                        outRect.left = position > 0 ? hgap : 0;
                    }
                }
            });
        }
    }

    @Override
    public void resetViewHolder() {
    }
}
