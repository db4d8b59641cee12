/*
 * Card view that holds a title, subtitle and status button, gives the button a rounded
 * fixed-colour background, binds the two text colours to style keys and, on large screens, pads
 * the card so its content narrows to a centred width.
 */
package com.alibaba.vase.v2.petals.talkback_auth.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.base.abtest.core.internal.helper.AdStatsReporter;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;
import app.core.resource.util.DimenUtils;
import app.style.PixelStyleParser;

import com.alibaba.vase.v2.petals.talkback_auth.contract.TalkbackAuthContract$Presenter;
import com.alibaba.vase.v2.petals.talkback_auth.contract.TalkbackAuthContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public class TalkbackAuthView extends AbsView<TalkbackAuthContract$Presenter> implements TalkbackAuthContract$View<TalkbackAuthContract$Presenter> {

    public YKTextView titleView;
    public YKTextView subtitleView;
    public YKTextView button;

    public TalkbackAuthView(View view) {
        super(view);
        titleView = (YKTextView) view.findViewById(R.id.title);
        subtitleView = (YKTextView) view.findViewById(R.id.subtitle);
        button = (YKTextView) view.findViewById(R.id.btn);

        // The corner radius comes from a dimension resource, so the button's rounding follows the
        // resource set instead of a fixed pixel count.
        GradientDrawable groupDrawable = MiscUtils.newGradientDrawable(0x1affffff);
        groupDrawable.setCornerRadius(DimenUtils.getDimension(view.getContext(), R.dimen.resource_size_18));
        button.setBackground(groupDrawable);
    }

    @Override
    public YKTextView getTitleView() {
        return this.titleView;
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(titleView, "sceneTitleColor");
        styleVisitor.bindStyle(subtitleView, "sceneSubTitleColor");
    }

    @Override
    public YKTextView getSubtitleView() {
        return this.subtitleView;
    }

    @Override
    public YKTextView getAuthStatusView() {
        return this.button;
    }

    @Override
    public void updateLayout() {
        // Offset stays 0 unless the screen is large and is also a fold or a tablet, so setting
        // padding on every call also clears padding left by an earlier large-screen layout.
        Context context = this.renderView.getContext();
        int offset = 0;
        if (AdStatsReporter.isLargeScreen(context)) {
            int screenWidth = DisplayUtils.getScreenWidth(context);
            int marginLeft;
            marginLeft = PixelStyleParser.getInstance().getStyleValue(context, "youku_margin_left");
            if (DeviceUtils.isFoldScreen(context)) {
                // Example fold: screenWidth 1800, marginLeft 36 and dp2px(407f) of 1221 give
                // targetWidth min(1728, 1221) = 1221 and offset (1728 - 1221) / 2 = 253 on each
                // side.
                int targetWidth = Math.min(
                        screenWidth - 2 * marginLeft,
                        AdStatsReporter.dp2px(407f));
                offset = (screenWidth - 2 * marginLeft -  targetWidth) / 2;
            }else if (DeviceUtils.isTablet(context)) {
                int dstWidth = 0;
               // Above the dp2px(768f) width the content is the fixed dp2px(645f); below it the
               // content scales to 645/768 of the screen, e.g. 1000 px gives 839 and, with
               // marginLeft 36, offset (1000 - 72 - 839) / 2 = 44.
               if (screenWidth > AdStatsReporter.dp2px(768f)) {
                    dstWidth = AdStatsReporter.dp2px(645f);
                } else {
                    dstWidth = (int) (screenWidth * 645f / 768f) ;
                }
                offset = (screenWidth - 2 * marginLeft -  dstWidth) / 2;
            }
        }
        this.renderView.setPadding(offset, 0, offset, 0);
    }
}
