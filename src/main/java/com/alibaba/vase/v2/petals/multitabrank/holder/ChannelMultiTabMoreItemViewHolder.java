/*
 * Concrete "more" footer holder that shows a footer title. On bind it sets up click routing and,
 * when an action is present, a click tracker whose spm ends in ".more". When a style visitor is
 * present it applies the footer text and background colours.
 */
package com.alibaba.vase.v2.petals.multitabrank.holder;

import android.view.View;
import android.widget.TextView;

import app.core.onefeed.report.PowerManager2;
import app.core.arch.report.ReportUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;

public class ChannelMultiTabMoreItemViewHolder extends ChannelBaseMoreItemViewHolder {

    public final TextView titleView;

    public ChannelMultiTabMoreItemViewHolder(View itemView) {
        super(itemView);
        // The view must contain R.id.yk_item_more, or the cast result is null.
        this.titleView = (TextView) itemView.findViewById(R.id.yk_item_more);
    }

    /**
     * This repeats the base steps instead of calling super, then adds the footer colours only when
     * a style visitor has been set.
     */
    @Override
    public void bindData(BasicItemValue itemValue, int position, int items) {
        data = itemValue;
        bindExtra();
        itemView.setOnClickListener(new ChannelBaseMoreItemViewHolder$ItemClickListener(this, position));
        if (styleVisitor != null) {
            this.styleVisitor.bindStyle(this.titleView, "sceneCardFooterTitleColor");
            this.styleVisitor.bindStyle(this.itemView, "sceneCardFooterBgColor");
        }
    }

    @Override
    public void bindExtra() {
        // The tracker uses the action field, not data.action, so nothing is tracked until an owner
        // assigns it.
        if (this.action != null) {
            ReportExtend reportExtend = this.action.getReportExtend();
            ReportExtend newReportExtend = new ReportExtend();
            newReportExtend.pageName = reportExtend.pageName;
            newReportExtend.arg1 = reportExtend.arg1;
            // Keeps the spm prefix computed by PowerManager2 and appends ".more", so footer clicks
            // report apart from the card's own spm. The other report fields are copied unchanged.
            newReportExtend.spm = PowerManager2.spmPrefix(reportExtend.spm) + ".more";
            newReportExtend.scm = reportExtend.scm;
            newReportExtend.trackInfo = reportExtend.trackInfo;
            newReportExtend.utParam = reportExtend.utParam;
            // The position field is turned into the tracker's index string; with the default value
            // it is "-1".
            ServiceFacade.bindTracker(itemView, this.position + "", ReportUtils.toTrackParams(newReportExtend), "default_click_only");
        }
    }
}
