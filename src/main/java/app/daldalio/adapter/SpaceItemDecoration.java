/*
 * Adds a bottom gap of spacing pixels below every item except the last; for example, with three
 * items positions 0 and 1 get the gap. Without a parent or adapter, every item gets the gap.
 */
package app.daldalio.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpaceItemDecoration(int space) {
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent == null || parent.getAdapter() == null) {
            outRect.bottom = spacing;
            return;
        }
        int count = parent.getAdapter().getItemCount();
        if (parent.getChildLayoutPosition(view) < count - 1) {
            outRect.bottom = spacing;
        }
    }
}
