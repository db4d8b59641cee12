/*
 * Item decoration for the four-column priority grid that reads its spacing values from the host
 * view, so the host's gridWidth, rowSpacing and margins must be set before layout.
 */
package app.dordenia;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 根据 adapter position 和 span 数量得到当前是第几行来设置边距
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final DordeNiaPriorityStarView host;

    public GridSpacingDecoration(DordeNiaPriorityStarView host) {
        this.host = host;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int currentRow = childAdapterPosition / DordeNiaPriorityStarView.SPAN_COUNT;
        if (currentRow == 0) { // 第一行
            outRect.top = host.listTopMargin;
        }

        int childLayoutPosition = childAdapterPosition % DordeNiaPriorityStarView.SPAN_COUNT;
        int gridWidth = host.gridWidth;
        // With gridWidth 40 the columns get left/right 0/30, 10/20, 20/10 and 30/0: each item
        // loses 30 px, neighbours end up 40 apart, and the outer edges get no gap.
        outRect.left = (int) (childLayoutPosition * 1.0F * gridWidth / (float) DordeNiaPriorityStarView.SPAN_COUNT);
        outRect.right = (int) (gridWidth - (childLayoutPosition + 1) * 1.0F * gridWidth / (float) DordeNiaPriorityStarView.SPAN_COUNT);
        int itemCount = host.priorityAdapter.getItemCount();
        // With 9 items the last row is (9-1)/4 = 2, so only row 2 gets the smaller bottom margin.
        if (itemCount > 0 && currentRow == (itemCount - 1) / DordeNiaPriorityStarView.SPAN_COUNT) {
            outRect.bottom = host.lastRowBottomMargin;
        } else {
            outRect.bottom = host.rowSpacing;
        }
    }
}
