package app.video.comment.player.scroll.core.layout;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.scroll.layout.ScrollLayoutManager;
import app.video.comment.player.scroll.core.component.ScrollCallback;

/**
 * Layout manager of the scroll-comment list: scrolls to a row slowly, the row's top to the list's
 * top, and tells its scroll callback when a layout pass has finished (the rows' heights are known).
 */
public class SmoothLinearLayoutManager extends ScrollLayoutManager {
    /** Milliseconds to scroll one inch. */
    public static final float MILLIS_PER_INCH = 150f;

    public ScrollCallback scrollCallback;

    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (scrollCallback != null) {
            scrollCallback.onLayoutCompleted(this);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLIS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
