/*
 * Spaces the wallpaper grid. It reads spanCount and wallPaperCount from the presenter on every
 * call, so it follows each rebind. The first spanCount positions get no top offset, the last
 * spanCount positions get no bottom offset, and the rest get half of edgeSpacing above and below.
 * The first column puts the whole computed gap on its right, the last column puts it on its left,
 * and middle columns split it.
 */
package player.multiscreen.wallpaper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class WallPaperSpacingDecoration extends RecyclerView.ItemDecoration {
    public final WallPaperPresenter presenter;
    public final int spacing;
    public final int edgeSpacing;

    public WallPaperSpacingDecoration(WallPaperPresenter presenter,
                                      int spacing,
                                      int edgeSpacing) {
        this.presenter = presenter;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Guards the division and modulo below against zero or negative column counts.
        if (presenter.spanCount <= 0) {
            return;
        }

        // The gap per item is (spanCount − 1) × spacing / spanCount, using integer division, then
        // rounded up to even. Example: 3 columns and spacing 12 gives 2 × 12 / 3 = 8; 2 columns
        // and spacing 6 gives 3, which rounds up to 4.
        int spacingForHorizontal = presenter.spanCount - 1;
        spacingForHorizontal = spacingForHorizontal * spacing
                / presenter.spanCount;
        // Round up to an even value so it can be split between neighbours.
        spacingForHorizontal += spacingForHorizontal % 2;
        // Clears offsets left from a previous call before the four sides are set.
        outRect.setEmpty();

        int itemPosition = parent.getChildLayoutPosition(view);
        int itemCount = presenter.wallPaperCount;
        int columns = presenter.spanCount;

        if (itemPosition < columns) {
            outRect.top = 0;
            outRect.bottom = edgeSpacing / 2;
        } else if (itemCount - itemPosition <= columns) {
            outRect.top = edgeSpacing / 2;
            outRect.bottom = 0;
        } else {
            outRect.top = edgeSpacing / 2;
            outRect.bottom = edgeSpacing / 2;
        }

        // Example with 3 columns: position 3 is in the first column (left 0), position 5 in the
        // last (right 0) and position 4 in the middle (half on each side). With one column, the
        // first branch always applies.
        if (columns != 0 && itemPosition % columns == 0) {
            outRect.left = 0;
            outRect.right = spacingForHorizontal;
        } else if (presenter.spanCount != 0 && itemPosition % presenter.spanCount == presenter.spanCount - 1) {
            outRect.left = spacingForHorizontal;
            outRect.right = 0;
        } else {
            outRect.left = spacingForHorizontal / 2;
            outRect.right = spacingForHorizontal / 2;
        }
    }

}
