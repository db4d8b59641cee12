/*
 * Shows the empty-state text inside a DashFrameLayout root and switches between two looks. Dashed
 * means no vertical padding, a drawn dash and a themed text colour. Plain means top and bottom
 * padding, no dash and a fixed text colour.
 */
package com.alibaba.vase.v2.petals.trackempty;

import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class TrackEmptyView extends AbsView<TrackEmptyContract$Presenter> implements TrackEmptyContract$View<TrackEmptyContract$Presenter> {
    public DashFrameLayout dashLayout;
    public TextView titleView;

    public TrackEmptyView(View view) {
        super(view);
        // The root view must itself be a DashFrameLayout, otherwise this cast throws.
        this.dashLayout = (DashFrameLayout) view;
        this.titleView = (TextView) view.findViewById(R.id.yk_item_title);
    }

    @Override
    public void setDashed(boolean dashed) {
        // Dashed mode removes the vertical padding; plain mode takes the top from the 22-unit size
        // and the bottom from the 15-unit size.
        this.renderView.setPadding(0, dashed ? 0 : DimenUtils.getPixelSize(R.dimen.resource_size_22), 0, dashed ? 0 : DimenUtils.getPixelSize(R.dimen.resource_size_15));
        if (dashed) {
            this.dashLayout.drawDash = true;
            // requestLayout applies the padding change, and invalidate makes onDraw run again and
            // re-read drawDash.
            this.dashLayout.requestLayout();
            this.dashLayout.invalidate();
            MiscUtils.applyTextColor("ykn_tertiaryInfo", this.titleView);
            return;
        }
        this.dashLayout.drawDash = false;
        this.dashLayout.requestLayout();
        this.dashLayout.invalidate();
        // Plain mode uses a fixed colour int, whereas dashed mode applies a theme colour key.
        this.titleView.setTextColor(-6250336);
    }

    @Override
    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
