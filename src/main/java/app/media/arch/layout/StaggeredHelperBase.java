package app.media.arch.layout;

import android.app.Activity;
import android.content.Context;

import app.core.arch.layout.ResponsiveStaggeredHelper;
import app.pip.state.ResponsiveLayout;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

/**
 * Staggered (waterfall) block: items fill spanCount columns, each item going under the column
 * that ends highest. The columns actually laid out follow the window width.
 */
public abstract class StaggeredHelperBase extends BaseLayoutHelper implements ResponsiveStaggeredHelper {
    /** Columns the block asks for on a regular phone window. */
    public int spanCount;
    /** Columns laid out for the current window: spanCount scaled for its width (0 before it is set). */
    public int columnWidth;
    public int horizontalGap;
    public int verticalGap;
    /** Columns of the current layout, set by initLayout. */
    public int lanes = 1;
    /** Bottom edge of each column as laid out so far, reset by initLayout. */
    public int[] laneBottoms = new int[1];

    /** Starts the layout over with the current columns: every column empty. */
    public void initLayout() {
        lanes = Math.max(1, columnWidth > 0 ? columnWidth : spanCount);
        laneBottoms = new int[lanes];
    }

    /** Scales the columns for the context's window and starts the layout over. */
    public void applyContext(Context context) {
        columnWidth = context == null ? spanCount : ResponsiveLayout.scaleInt(context, spanCount);
        initLayout();
    }

    @Override
    public void refreshColumns(Activity activity) {
        applyContext(activity);
    }

    /** Tells the listener when the block's background view is bound and unbound. */
    public void setLayoutCallback(LayoutViewBindListener listener) {
        this.bindListener = listener;
    }
}
