/*
 * A shorter variant of HeaderRankView. It overrides the image height with smaller base sizes and
 * no responsive extra, and gives the info block a bottom margin that ignores whether an icon is
 * shown.
 */
package com.alibaba.vase.v2.petals.headerrank.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.vase.common.petals.widget.rank.outline.RoundOutlineProvider;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.feed2.utils.NotchScreenUtil;

public class HeaderRankLowerHeightView extends HeaderRankView {
    public HeaderRankLowerHeightView(View view) {
        super(view);
    }

    @Override
    public void setImageHeight(boolean isBottomRounded) {
        boolean hasNotch = NotchScreenUtil.isNotchScreen((Activity) getRenderView().getContext());
        // Height is resource_size_170 on notch screens and resource_size_146 otherwise, plus
        // resource_size_14 when the bottom is rounded. Unlike the parent, nothing is added in
        // responsive mode.
        int height = DimenUtils.dimenToPx(getRenderView().getContext(), hasNotch ? R.dimen.resource_size_170 : R.dimen.resource_size_146);
        if (isBottomRounded) {
            height += DimenUtils.dimenToPx(getRenderView().getContext(), R.dimen.resource_size_14);
        }
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.height = height;
        image.setLayoutParams(lp);
    }

    @Override
    public void updateInfoLayout(boolean hasIcon, boolean bottomRoundCorner) {
        // With rounded corners the bottom strip is clipped to a round outline of radius
        // resource_size_14 and shown; without them it is hidden.
        if (bottomRoundCorner) {
            int dimen = DimenUtils.dimenToPx(getRenderView().getContext(), R.dimen.resource_size_14);
            if (roundBottomView != null) {
                roundBottomView.setClipToOutline(true);
                roundBottomView.setOutlineProvider(new RoundOutlineProvider(HeaderRankLowerHeightView.this, dimen));
            }
            roundBottomView.setVisibility(View.VISIBLE);
        } else {
            roundBottomView.setVisibility(View.GONE);
        }

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) infoLayout.getLayoutParams();
        // Margin is resource_size_18, plus resource_size_14 when rounded, with or without an icon;
        // the parent uses resource_size_32 when an icon is shown. The cast requires infoLayout to
        // sit inside a ConstraintLayout.
        int bottomMarginDimen = DimenUtils.dimenToPx(getRenderView().getContext(), R.dimen.resource_size_18);
        if (bottomRoundCorner) {
            bottomMarginDimen += DimenUtils.dimenToPx(getRenderView().getContext(), R.dimen.resource_size_14);
        }
        lp.bottomMargin = bottomMarginDimen;
        infoLayout.setLayoutParams(lp);
    }
}
