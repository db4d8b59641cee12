/*
 * Star chat item view for the social circle: it supplies fixed remote images for the card
 * background and tag, sends no click report, and binds exposure tracking for the item's action.
 */
package com.youku.socialcircle.components.star;

import android.view.View;

import app.core.arch.report.ReportUtils;

import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.v2.pom.property.Action;
import com.youku.starchat.view.StarItemView;

import java.util.Map;

public class SocialStarItemView extends StarItemView {

    public SocialStarItemView(View renderView) {
        super(renderView);
    }

    @Override
    public String getStarChatBg() {
        return "https://gw.alicdn.com/imgextra/i2/O1CN01cmPxe623L3RQnZvcC_!!6000000007238-2-tps-891-180.png";
    }

    @Override
    public String getStarChatTag() {
        return "https://gw.alicdn.com/imgextra/i1/O1CN01GIvGKw1SK0kuIZYb0_!!6000000002227-2-tps-144-42.png";
    }

    @Override
    public void sendClick() {

    }

    @Override
    public void sendExpose() {
        // Exposure is bound only when the item and its action both exist; the action's report
        // extension becomes the tracking parameters for the whole render view, under the
        // CIRCLE_ALL_TRACKER group.
        if (this.mCommentItemValue != null ) {
            Action action = mCommentItemValue.action;
            if (action != null) {
                Map<String, String> reportMap = ReportUtils.toTrackParams(action.getReportExtend());
                YKTrackerManager trackerHolder = YKTrackerManager.Holder.INSTANCE;
                YKTrackerManager.InstanceHolder.INSTANCE.bindExposure(renderView, "", reportMap,
                        "CIRCLE_ALL_TRACKER");
            }
        }
    }

}
