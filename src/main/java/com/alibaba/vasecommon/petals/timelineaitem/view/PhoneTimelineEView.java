/*
 * The same card as PhoneTimelineAView, except the summary goes to the image's bottom-centre
 * overlay with no data-driven text size.
 */
package com.alibaba.vasecommon.petals.timelineaitem.view;

import android.view.View;

public class PhoneTimelineEView extends PhoneTimelineAView {

    public PhoneTimelineEView(View view) {
        super(view);
    }

    @Override
    public void setSummaryText(String summary) {
        if (itemImage != null) {
            itemImage.setBottomCenterText(summary);
        }
    }
}
