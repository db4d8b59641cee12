/*
 * Layout parameters for a filter row item: a fixed item width and height, centred vertically, with
 * the FilterView's itemGapWidth as the right margin.
 */
package search.ui.callbacks;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.renvomex.searchsdk.view.FilterView;

public class FilterLayoutParams extends LinearLayout.LayoutParams {
    public final FilterView filterView;

    public FilterLayoutParams(FilterView filterView, int itemWidth, int height) {
        super(itemWidth, height);
        this.filterView = filterView;

        this.gravity = Gravity.CENTER_VERTICAL;
        this.rightMargin = filterView.itemGapWidth;
    }
}
