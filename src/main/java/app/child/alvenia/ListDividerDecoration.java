/*
 * Pads a linear list with edge spacing before its first item and after its last, and item spacing
 * between items. For vertical lists it also draws an optional divider drawable at the bottom of
 * each visible child except the last. The constructor leaves divider null, so nothing is drawn
 * until a drawable is assigned.
 */
package app.child.alvenia;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public int orientation;
    public int edgeSpacing;
    public int itemSpacing;
    public Drawable divider;

    public ListDividerDecoration(int orientation, int edgeSpacing, int itemSpacing) {
        this.orientation = orientation;
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
    }

    /**
     * Example, vertical with edgeSpacing 16 and itemSpacing 8 over 3 items: item 0 gets top 16 and
     * bottom 8, item 1 gets bottom 8, and item 2 gets bottom 16. A single item gets both edges.
     * Any other orientation value leaves outRect untouched.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            if (orientation == LinearLayout.VERTICAL) {
                if (position == 0) {
                    outRect.top = edgeSpacing;
                }
                if (position == adapter.getItemCount() - 1) {
                    outRect.bottom = edgeSpacing;
                } else {
                    outRect.bottom = itemSpacing;
                }
            } else if (orientation == LinearLayout.HORIZONTAL) {
                if (position == 0) {
                    outRect.left = edgeSpacing;
                }
                if (position == adapter.getItemCount() - 1) {
                    outRect.right = edgeSpacing;
                } else {
                    outRect.right = itemSpacing;
                }
            }
        }
    }

    /**
     * Reused for each child in onDraw, so drawing does not create a new Rect per child.
     */
    public final Rect bounds = new Rect();

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            c.save();
            // The drawable's intrinsic width sets how wide the divider is drawn. Its thickness
            // comes from getIntrinsicHeight further down.
            final int dividerHeight = divider.getIntrinsicWidth();
            int left;
            int right;
            // With clipToPadding the divider spans the content width inside the padding, and
            // drawing is clipped to the padded area. Otherwise it spans the full width of the
            // list.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }
            // A positive width narrower than the list centres the divider and replaces the padding
            // bounds. For example, width 200 in a 1080-wide list gives left 440 and right 640.
            if (dividerHeight > 0 && dividerHeight < parent.getWidth()) {
                left = (parent.getWidth() - dividerHeight) / 2;
                right = parent.getWidth() - left;
            }
            // Subtracting one leaves the last visible child without a divider.
            final int childCount = parent.getChildCount() - 1;
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Adding the translation keeps the divider with a child that is being moved. The
                // divider sits inside the bottom edge of the child's decorated bounds.
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            // Pairs with save above and removes the clip.
            c.restore();
        }
    }
}
