// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): the sizes of laid
// out views along the list's orientation (main) and across it (other), decorations and margins
// included.
package com.alibaba.android.vlayout;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class OrientationHelperEx {
    private final OrientationHelper helper;

    public OrientationHelperEx(RecyclerView.LayoutManager layoutManager, int orientation) {
        helper = OrientationHelper.createOrientationHelper(layoutManager, orientation);
    }

    public int getDecoratedMeasurement(View view) {
        return helper.getDecoratedMeasurement(view);
    }

    /** Where the view starts along the list's orientation, decorations and margins included. */
    public int e(View view) {
        return helper.getDecoratedStart(view);
    }

    public int getDecoratedMeasurementInOther(View view) {
        return helper.getDecoratedMeasurementInOther(view);
    }
}
