/*
 * A smooth scroller that scrolls a RecyclerView to the position given in the constructor, with its
 * scroll speed taken from HomeUtils.pxToDp applied to 16.
 */
package c.q0.g3.n.a.interact;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import app.home.util.HomeUtils;

public class ScrollToTopScroller extends LinearSmoothScroller {
    public final Context mContext;

    public ScrollToTopScroller(Context context, int targetPosition) {
        super(context);
        this.mContext = context;
        setTargetPosition(targetPosition);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        Context context = this.mContext;
        // Milliseconds per pixel: HomeUtils.pxToDp of 16 when a context exists, else 16 itself.
        return context != null ? HomeUtils.pxToDp(context, 16.0f) : 16.0f;
    }

    @Override
    public int calculateTimeForScrolling(int distance) {
        this.mContext.getResources().getDisplayMetrics();
        Context context = this.mContext;
        if (context != null) {
            HomeUtils.pxToDp(context, 16.0f);
        }
        // The duration comes from LinearSmoothScroller, which derives it from
        // calculateSpeedPerPixel above.
        return super.calculateTimeForScrolling(distance);
    }
}
