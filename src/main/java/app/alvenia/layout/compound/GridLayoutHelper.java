/*
 * Virtual-layout helper for the compound grid. The first view is measured two columns wide and
 * anchored at the layout position; later views fill columns to its right, wrapping after spanCount
 * minus 2 columns. Column width comes from the content width, spanCount and computedSpacing.
 * computedSpacing is recalculated whenever spacingDirty is set so that column widths round evenly.
 * CompoundComponent sets the span and spacing; views are only laid out in vertical orientation.
 */
package app.alvenia.layout.compound;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.OrientationHelperEx;
import com.alibaba.android.vlayout.layout.AbstractFullFillLayoutHelper;
import com.alibaba.android.vlayout.layout.LayoutChunkResult;

import com.alibaba.android.vlayout.ExposeLinearLayoutManagerEx;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.Arrays;

/**
 * Lays out the first view across two columns and the remaining views in a grid to its right.
 */
public class GridLayoutHelper extends AbstractFullFillLayoutHelper {

    /**
     * span count requested before it is adapted to the screen
     */
    public int initialSpan = 4;

    /**
     * Current span. setSpanCount ignores a repeat of the same value and marks the spacing for
     * recomputation on a real change.
     */
    public int spanCount = 4;

    // Spacing to apply between columns
    public int spacing = 0;

    /**
     * Set when spacing or span changes; layoutViews clears it after adjusting computedSpacing.
     */
    public boolean spacingDirty = false;

    /**
     * The spacing actually used for layout, which can be one pixel off spacing so that column
     * widths divide evenly.
     */
    public int computedSpacing = 0;

    /**
     * The span returned by the screen-mode lookup in CompoundComponent, also passed to
     * setSpanCount.
     */
    public int measuredSpan = 0;

    //store child views temporally for faster accessing
    public View[] childViews;

    /**
     * {@inheritDoc}
     */
    @Override
    public void layoutViews(final RecyclerView.Recycler recycler, final RecyclerView.State state,
                  final VirtualLayoutManager.e_2 helper, LayoutChunkResult result,
                  final LayoutManagerHelper layoutManager) {

        // Returns without laying anything out when isOutOfRange rejects helper.a.e.
        if (isOutOfRange(helper.a.e)) {
            return;
        }

        VirtualLayoutManager manager = (VirtualLayoutManager) layoutManager;
        int orientation = manager.getOrientation();
        boolean isVertical = orientation == OrientationHelper.VERTICAL;

        OrientationHelperEx mainHelper = manager.getMainOrientationHelper();

        int itemNums = getItemCount();
        View[] tmpItems = childViews;
        //temporally store views in an array for faster accessing
        if (tmpItems == null || tmpItems.length != itemNums) {
            tmpItems = new View[itemNums];
            childViews = tmpItems;
        }

        // Only the first usedItems slots are filled, and only those are laid out below.
        int usedItems = getAllChildren(tmpItems, recycler, helper, result, manager);
        // In horizontal orientation no view is measured or placed, but the buffer is still
        // cleared.
        if (isVertical) {
            // space left inside the paddings and margins
            int contentWidth = manager.getContentWidth() - this.paddingLeft - this.paddingRight - marginLeft - marginRight;
            int contentHeight = manager.getContentHeight() - paddingTop - paddingBottom - marginTop - marginBottom;

            // With two columns, spacing drops by 1 when contentWidth minus spacing is odd. Width
            // 101 with spacing 10 leaves 91, which is odd, so 9 is used and each column is (101 -
            // 9) / 2 = 46. With three columns the remainder after two gaps decides: width 100 with
            // spacing 10 leaves 80, remainder 2, so spacing becomes 11 and each column is (100 -
            // 22) / 3 = 26.
            if (spacingDirty) {
                switch (this.spanCount) {
                    case 2:
                        if (((contentWidth - spacing) & 0x1) != 0) { // odd
                            computedSpacing = spacing - 1;
                        } else {
                            computedSpacing = spacing;
                        }
                        break;
                    case 3:
                        switch ((contentWidth - 2 * spacing) % 3) {
                            case 1: // shrink spacing to make the average int width smaller than
                                // (available / spanCount)
                                computedSpacing = spacing - 1;
                                break;
                            case 2: // expand spacing
                                computedSpacing = spacing + 1;
                                break;
                            default:
                                computedSpacing = spacing;
                                break;
                        }
                        break;
                    default:
                        computedSpacing = spacing;
                        break;
                }
                spacingDirty = false;
            }

            // Column width subtracts the manager's padding and this helper's margins and padding,
            // then splits the rest into spanCount columns after spanCount - 1 gaps, rounded to
            // nearest. Example: 360 wide, 4 spans, spacing 8 gives (360 - 24) / 4 = 84.
            int availableSize = manager.getContentWidth()
                    - manager.getPaddingRight() - manager.getPaddingLeft()
                    - getHorizontalMargin() - getHorizontalPadding();

            int itemWidth = (int) ((availableSize - (this.spanCount - 1) * computedSpacing) * 1.0F
                    / this.spanCount + 0.5F);

            int width;
            int height;
            int mainConsumed;
            int firstHeight = 0;
            int gridLeft = 0;
            int column = 0;
            int firstTop = 0;
            int row = 0;

            for (int index = 0; index < usedItems; ++index) {
                View view = tmpItems[index];
                VirtualLayoutManager.LayoutParams params = (VirtualLayoutManager.LayoutParams) view.getLayoutParams();

                int wSpec;
                int hSpec;
                // The first view spans two columns plus the gap between them: 84 * 2 + 8 = 176.
                // Its measured height sets the band that the grid rows fill.
                if (index == 0) {
                    // the first view spans two columns
                    width = itemWidth * 2 + computedSpacing;
                    height = contentHeight
                            - manager.getPaddingTop() - manager.getPaddingBottom()
                            - getVerticalMargin() - getVerticalPadding();
                    wSpec = manager.getChildMeasureSpec(width, params.width, false);
                    hSpec = manager.getChildMeasureSpec(height, params.height, true);

                    manager.measureChildWithMargins(view, wSpec, hSpec);

                    firstHeight = mainHelper.getDecoratedMeasurement(view);

                    int left = manager.getPaddingLeft() + marginLeft + this.paddingLeft;
                    int right = left + width;
                    ExposeLinearLayoutManagerEx.c_2 layoutState = helper.a;
                    int bottom;
                    // The first view is anchored to layoutState.c. Its bottom sits there, less the
                    // bottom margin and padding, when g is -1; otherwise its top sits there, plus
                    // the top margin and padding.
                    if (layoutState.g == -1) {
                        bottom = layoutState.c - marginBottom - paddingBottom;
                        firstTop = bottom - firstHeight;
                    } else {
                        firstTop = layoutState.c + marginTop + paddingTop;
                        bottom = firstTop + firstHeight;
                    }

                    result.mConsumed = firstHeight;
                    // The consumed size is the first view's height plus vertical margin and
                    // padding; the grid cells beside it add nothing to it.
                    result.mConsumed = getVerticalMargin() + getVerticalPadding() + firstHeight;
                    layoutChildWithMargin(view, left, firstTop, right, bottom, manager);

                    // Grid columns begin one gap to the right of the first view.
                    gridLeft = right + computedSpacing;
                } else {
                    width = itemWidth;
                    height = contentHeight
                            - manager.getPaddingTop() - manager.getPaddingBottom()
                            - getVerticalMargin() - getVerticalPadding();
                    wSpec = manager.getChildMeasureSpec(width, params.width, false);
                    hSpec = manager.getChildMeasureSpec(height, params.height, true);

                    manager.measureChildWithMargins(view, wSpec, hSpec);

                    mainConsumed = mainHelper.getDecoratedMeasurement(view);
                    int otherConsumed = mainHelper.getDecoratedMeasurementInOther(view);
                    // Cells are placed by their own measured size. Column c sits c times (cell
                    // width plus gap) right of gridLeft. top simplifies to firstTop + row *
                    // (firstHeight - cellHeight), so row 1 ends flush with the first view: a first
                    // view 200 tall with cells 100 tall puts the rows at 0 and 100.
                    int left = otherConsumed * column + gridLeft + computedSpacing * column;
                    int top = (firstHeight - mainConsumed * 2) * row + (mainConsumed * row + firstTop);

                    layoutChildWithMargin(view, left, top, left + otherConsumed, top + mainConsumed, manager);

                    column++;
                    // The grid wraps every spanCount - 2 cells; with spanCount 4, items 1 and 2
                    // form row 0 and items 3 and 4 form row 1.
                    if (column % (this.spanCount - 2) == 0) {
                        row++;
                        column = 0;
                    }
                }
            }
        }

        // Clearing the buffer drops the view references once the pass is done, so no views are
        // held between passes.
        Arrays.fill(childViews, null);
    }

    public void setSpanCount(int spanCount) {
        // An unchanged span returns before validation and leaves spacingDirty as it is.
        if (spanCount == this.spanCount) {
            return;
        }
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided "
                    + spanCount);
        }
        this.spanCount = spanCount;
        spacingDirty = true;
    }

    @Override public void checkAnchorInfo(RecyclerView.State state, VirtualLayoutManager.c_2 position,
                            final LayoutManagerHelper layoutHelper) {
        // position.a is set to the upper bound of this helper's range when position.c is true, and
        // to the lower bound otherwise.
        if(position.c){
            position.a = getRange().getUpper();
        }else{
            position.a = getRange().getLower();
        }
    }
}
