package core.video.detail.card.cms.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The spacing of a horizontal card list: the start padding before the first item, the spacing
 * between items and the end padding after the last one.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final int startPadding;
    public final int spacing;
    public final int endPadding;

    public SpacingDecoration(int startPadding, int spacing, int endPadding) {
        this.startPadding = startPadding;
        this.spacing = spacing;
        this.endPadding = endPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.left = position == 0 ? startPadding : spacing;
        outRect.right = count > 0 && position == count - 1 ? endPadding : 0;
    }
}
