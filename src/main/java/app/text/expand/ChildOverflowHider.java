/*
 * Walks a container's children in order and sums each visible child's size plus its margins along
 * one axis. Each child becomes GONE once the running total reaches the container's width or
 * height, and VISIBLE otherwise. It reads laid-out sizes, so its results are meaningful only after
 * layout has assigned them, for example when posted to run later.
 */
package app.text.expand;

import android.view.View;
import android.view.ViewGroup;

/**
 * Hides the visible children that no longer fit into the container along the chosen axis.
 */
public final class ChildOverflowHider implements Runnable {
    /**
     * When true, widths and left/right margins are measured; when false, heights and top/bottom
     * margins are measured.
     */
    public final boolean horizontal;
    public final ViewGroup container;

    public ChildOverflowHider(boolean horizontal, ViewGroup viewGroup) {
        this.horizontal = horizontal;
        this.container = viewGroup;
    }

    @Override
    public void run() {
        // Holds the container's extent along the chosen axis, which is its height in the vertical
        // case.
        int width;
        int childSize;
        if (this.horizontal) {
            width = this.container.getWidth();
        } else {
            width = this.container.getHeight();
        }
        int childCount = this.container.getChildCount();
        int used = 0;
        for (int index = 0; index < childCount; index++) {
            View childAt = this.container.getChildAt(index);
            // GONE children add nothing to the total. This includes children hidden by an earlier
            // run, so this code never shows them again.
            if (childAt.getVisibility() != View.GONE) {
                if (this.horizontal) {
                    childSize = childAt.getWidth();
                } else {
                    childSize = childAt.getHeight();
                }
                ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    int startMargin;
                    int endMargin;
                    if (this.horizontal) {
                        startMargin = marginLayoutParams.leftMargin;
                        endMargin = marginLayoutParams.rightMargin;
                    } else {
                        startMargin = marginLayoutParams.topMargin;
                        endMargin = marginLayoutParams.bottomMargin;
                    }
                    childSize += startMargin + endMargin;
                }
                used += childSize;
                // The >= hides a child that exactly fills the remaining space, and once the limit
                // is passed every later visible child is hidden too. Example: width 300 and
                // children 100, 150 and 50 with no margins give totals 100, 250 and 300, so the
                // third child is hidden.
                if (used >= width) {
                    childAt.setVisibility(View.GONE);
                } else {
                    childAt.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
