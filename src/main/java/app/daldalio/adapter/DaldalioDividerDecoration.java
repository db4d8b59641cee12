/*
 * Draws a thin divider strip above list items. The constructor fixes the strip's height at 1dp
 * converted to pixels and sets its color. onDrawOver then paints a strip over the top edge of each
 * attached child, optionally skipping the first.
 */
package app.daldalio.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import youku.player.util.PlayerUtils;

public class DaldalioDividerDecoration extends RecyclerView.ItemDecoration {
    public boolean showFirst;
    public Paint paint;
    public int dividerHeight;

    public DaldalioDividerDecoration(boolean showFirst) {
        this.dividerHeight = (int) PlayerUtils.dpToPixel(1.0f);
        this.showFirst = showFirst;
        this.paint = new Paint();
        this.paint.setColor(Color.parseColor("#26282D"));
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // No space is reserved between items, so each strip covers the 1dp just above its child
        // instead of sitting in a gap.
        super.getItemOffsets(rect, view, recyclerView, state);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // i is the index among attached children, not the adapter position. With showFirst
            // false, the topmost visible child is skipped even after the list scrolls.
            if (this.showFirst || i != 0) {
                View childAt = recyclerView.getChildAt(i);
                canvas.drawRect((float) childAt.getLeft(), (float) (childAt.getTop() - this.dividerHeight), (float) childAt.getRight(), (float) childAt.getTop(), this.paint);
            }
        }
    }
}
