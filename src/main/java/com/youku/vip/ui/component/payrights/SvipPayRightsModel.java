/*
 * AlveNia item model for the SVIP channel pay-rights card. It reports item-level raw data, names
 * the template that renders the card and decides the card's default width. Without responsive
 * layout support, the width is one third of the screen after two side margins and two column gaps,
 * capped at 128dp. With responsive support, the base model decides the width.
 */
package com.youku.vip.ui.component.payrights;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.fold.util.DisplayUtils;
import app.alvenia.template.TemplateInfo;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.vasecommon.alvenia.base.AlveNiaRawDataType;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.hihonor.youku.video.R;

public class SvipPayRightsModel extends AlveNiaCommonModel {
    @Override
    public AlveNiaRawDataType getRawDataType() {
        return AlveNiaRawDataType.ITEM;
    }

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        // Group and name pick the AlveNia template used to render this item.
        templateInfo.group = "yk-vip";
        templateInfo.type = "yk-svip-channel-payrights-item";
        return templateInfo;
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        if (!ResponsiveIntelligence.isResponsiveSupported()) {
            // Margin and spacing are read through the context returned by DebugConfig, whereas the
            // screen width uses the context passed in.
            int marginHorizontal = DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.youku_margin_left);
            int horizontalSpacing = DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.youku_column_spacing);
            // Example: a 1080px screen with a 36px margin and 18px spacing gives (1080 - 72 - 36)
            // / 3 = 324px.
            float width = (DisplayUtils.getScreenWidth(context) - marginHorizontal * 2 - horizontalSpacing * 2) / 3.0F;
            // 128dp in pixels, 0 when no display metrics are available
            Resources resources;
            DisplayMetrics displayMetrics;
            int maxWidth;
            if (context != null && (resources = context.getResources()) != null
                    && (displayMetrics = resources.getDisplayMetrics()) != null) {
                // Rounds 128dp to pixels: at density 3.0, 128 * 3 + 0.5 = 384.5, which the cast
                // truncates to 384.
                maxWidth = (int) (128.0F * displayMetrics.density + 0.5F);
            } else {
                maxWidth = 0;
            }
            // With the numbers above, 324 is below 384 and is returned; when maxWidth is 0 the
            // result is at most 0.
            return Math.min(width, maxWidth);
        } else {
            // When responsive layout is supported, the base model's default width applies
            // unchanged.
            return super.getDefaultDesireWidth(context);
        }
    }
}
