package app.main.detail.cms.card.common.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a horizontal list: the first item starts after startSpacing, the last ends before
 * endSpacing, and every item has halfGap on its inner sides, so neighbours sit 2 x halfGap apart.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int startSpacing;
    public final int halfGap;
    public final int endSpacing;

    public ItemSpacingDecoration(int startSpacing, int halfGap, int endSpacing) {
        this.startSpacing = startSpacing;
        this.halfGap = halfGap;
        this.endSpacing = endSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.left = position == 0 ? startSpacing : halfGap;
        outRect.right = position == count - 1 ? endSpacing : halfGap;
    }
}
