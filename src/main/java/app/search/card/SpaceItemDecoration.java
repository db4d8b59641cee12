/*
 * Gives every RecyclerView item a gap of spacing pixels on its right edge and none on the other
 * three sides.
 */
package app.search.card;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义RecyclerView之间的Item的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // All four sides are overwritten after the default offsets, so nothing the superclass set
        // survives.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = spacing;
        outRect.bottom = 0;
        outRect.left = 0;
        outRect.top = 0;
    }
}
