package app.core.detail.card.common.base.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a list: startSpacing before the first item, spacing between two items and
 * endSpacing after the last one (left/right in a horizontal list, above/below in a vertical one).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int startSpacing;
    public final int spacing;
    public final int endSpacing;

    public SpacingItemDecoration(int startSpacing, int spacing, int endSpacing) {
        this.startSpacing = startSpacing;
        this.spacing = spacing;
        this.endSpacing = endSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // A vertical list gets the same spacing above and below its rows.
        if (parent.getLayoutManager() instanceof androidx.recyclerview.widget.LinearLayoutManager
                && ((androidx.recyclerview.widget.LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.VERTICAL) {
            outRect.top = position == 0 ? startSpacing : spacing;
            outRect.bottom = position == count - 1 ? endSpacing : 0;
            return;
        }
        outRect.left = position == 0 ? startSpacing : spacing;
        outRect.right = position == count - 1 ? endSpacing : 0;
    }
}
