/*
 * Sets the spacing between items in a multi-rank row. The first item gets the view's left margin
 * on its outer side, the last item gets the same margin on its trailing side, and every other side
 * gets the column spacing.
 */
package app.vip.multirank;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.vip.ui.component.multirank.MultiRankView;

public class MultiRankItemDecoration extends RecyclerView.ItemDecoration {
    public final MultiRankView view;

    public MultiRankItemDecoration(MultiRankView view) {
        this.view = view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        RecyclerView.ViewHolder holder = parent.findContainingViewHolder(view);
        // A view with no holder keeps the offsets from the super call, which are zero.
        if (holder == null) {
            return;
        }
        int position = holder.getAdapterPosition();
        // Example with 4 items: position 0 gets marginLeft then columnSpacing, positions 1 and 2
        // get columnSpacing on both sides, and position 3 gets columnSpacing then marginLeft. A
        // single item only reaches this first branch.
        if (position == 0) {
            outRect.left = this.view.marginLeft;
            outRect.right = this.view.columnSpacing;
        } else if (position == adapter.getItemCount() - 1) {
            outRect.right = this.view.marginLeft;
            outRect.left = this.view.columnSpacing;
        } else {
            outRect.left = this.view.columnSpacing;
            outRect.right = this.view.columnSpacing;
        }
    }
}
