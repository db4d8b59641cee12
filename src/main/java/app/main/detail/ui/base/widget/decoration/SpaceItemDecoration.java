package app.main.detail.ui.base.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a horizontal detail-page list: space between neighbouring items, firstSpace before
 * the first item and lastSpace after the last one.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;
    public final int firstSpace;
    public final int lastSpace;

    public SpaceItemDecoration(int space, int firstSpace, int lastSpace) {
        this.space = space;
        this.firstSpace = firstSpace;
        this.lastSpace = lastSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        outRect.left = position == 0 ? firstSpace : space;
        outRect.right = position == count - 1 ? lastSpace : 0;
    }
}
