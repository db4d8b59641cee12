/*
 * Gives every RecyclerView item the same top and bottom offsets in pixels. Left and right keep the
 * zero values that the default getItemOffsets sets.
 */
package app.scroll.card;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {
    public int topOffset;
    public int bottomOffset;

    public VerticalSpacingDecoration(int top, int bottom) {
        this.topOffset = top;
        this.bottomOffset = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Setting after the super call replaces its zero top and bottom. Example: (8, 4) puts 12
        // px between neighbouring items.
        outRect.top = this.topOffset;
        outRect.bottom = this.bottomOffset;
    }
}
