/*
 * Linear layout manager whose smooth scrolls use a TopSmoothScroller with an adjustable speed.
 * Each smoothScrollToPosition call builds a new scroller, aims it at the position and starts it.
 */
package app.chat.list;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.list.scroll.TopSmoothScroller;

public class ChatLayoutManager extends LinearLayoutManager {

    public float speedFactor = 1.0F;

    public ChatLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller =
                new TopSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Returns milliseconds per pixel. With speedFactor 1.0 on a density-3
                        // screen, each pixel takes about 0.33 ms, and a larger speedFactor makes
                        // the scroll slower.
                        return ChatLayoutManager.this.speedFactor / displayMetrics.density;
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return ChatLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }
                };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
