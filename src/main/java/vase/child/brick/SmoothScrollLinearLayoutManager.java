/*
 * LinearLayoutManager whose smooth scrolls use an adjustable per-pixel duration instead of the
 * scroller's default speed.
 */
package vase.child.brick;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds per pixel before scaling by density. Larger values make scrolling slower.
     */
    public float smoothScrollSpeed = 0.2f;

    public SmoothScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Example: with the default 0.2 and a density of 3, each pixel takes 0.6
                        // ms, so a 1000 px scroll lasts about 600 ms.
                        return smoothScrollSpeed * displayMetrics.density;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
