/*
 * Adds a 3 dp gap on the left, right and bottom of each RecyclerView item; the top edge is not set
 * here, so it keeps whatever value the rect already holds.
 */
package app.vase.bigreserve.decor;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.stats.AdStatsReporter;

import com.alibaba.vase.v2.petals.bigreserve.view.BigReserveView;

public class BigReserveItemDecoration extends RecyclerView.ItemDecoration {

    public BigReserveItemDecoration(BigReserveView view) {
    }

    @Override
    @Deprecated
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // The gap is converted from dp to pixels on every call, so it follows the screen density.
        int vSpace = AdStatsReporter.dp2px(3.0f);
        outRect.right = vSpace;
        outRect.left = vSpace;
        outRect.bottom = vSpace;
    }
}
