/*
 * Gives the common feed video card rounded corners by applying a secondary-medium corner radius to
 * the card after the base view has found its children. It also turns on rounded corners for the
 * shade overlay when the layout has one.
 */
package com.alibaba.vase.v2.petals.feedcommonvideo.view;

import android.view.View;

import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.onefeed.widget.FeedOverShadeView;

public class FeedCommonCornerVideoView extends FeedCommonVideoView {

    public FeedCommonCornerVideoView(View itemView) {
        super(itemView);
        int radius = DimenUtils.getPixelSize(itemView.getContext(), R.dimen.radius_secondary_medium);
        setRadiusCorner(radius, 1.0f);
        FeedOverShadeView shade = this.shadeView;
        // The shade view is looked up in the base constructor and may be null, so the shade's
        // corner flag is set only when it exists.
        if (shade != null) {
            shade.setCornerRadius(true);
        }
    }

}
