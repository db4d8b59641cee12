/*
 * Gives each RecyclerView item a right gap of rightSpacing pixels, except the last adapter item,
 * which gets no right gap, so the row ends without trailing space.
 */
package detail.child.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;

public class EdgeSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int rightSpacing;

    /**
     * 条目右间隔
     */
    public EdgeSpacingItemDecoration(int rightSpacing){
        this.rightSpacing=rightSpacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent != null && parent.getAdapter() != null) {
            int pos = parent.getChildAdapterPosition(view);
            if(pos == 0){
                outRect.left=0;
            }
            // The last item gets no right offset and
            // returns early.
            if (pos == parent.getAdapter().getItemCount() - 1) {
                outRect.right = 0;
                return;
            }
        }
        // Reached when parent or adapter is null or the item is not the last; the first item also
        // gets this gap, with its left forced to zero above.
        outRect.right = rightSpacing;
    }
}
