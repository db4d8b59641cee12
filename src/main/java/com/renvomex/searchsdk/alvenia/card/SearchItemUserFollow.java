/*
 * Sizes a user-follow card with the same column formula as the chat card, but when no right
 * container is shown it uses the cached screen width instead of the window width. It forwards
 * events to the base class, asks to receive every event, and ignores any width passed in.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;

import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import app.core.template.event.gesture.GaiaXEvent;
import app.home.util.HomeUtils;
import app.pip.state.ResponsiveLayout;
import search.util.SearchUtils;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;

public class SearchItemUserFollow extends SokuAlveniaBaseDistribution {
    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        return super.doDispatchEvent(presenter, event);
    }

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel model, Context context) {
        int spac = SizeTokens.getIntToken(context, "youku_margin_left");
        int to = SizeTokens.getIntToken(context, "youku_column_spacing");
        int windowsWidth = 0;
        float co = 0;
        if (model.getIItem() != null && SearchUtils.isRightContainerShown(model.getIItem().getPageContext())) {
            co = ResponsiveLayout.scaleFontSize(context, 3.0f, ResCacheUtil.getInstance().leftWidth);
            windowsWidth = HomeUtils.dpToPx(context, ResCacheUtil.getInstance().leftWidth);
        } else {
            co = ResponsiveLayout.scaleInt(context, 3);
            // The cached screenWidth is used here, not the live window width.
            windowsWidth = ResCacheUtil.getInstance().screenWidth;
        }
        return (windowsWidth - spac * 2 - to * co) / co;
    }

    @Override
    public Boolean isNeedDispatchDoEvent(AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        // Returning true routes every event to doDispatchEvent, which only defers to the base
        // class.
        return true;
    }

    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel model, Context context, float width) {
        // The width parameter is ignored, so a positive value never overrides the computed width.
        return getDefaultDesireWidth(model, context);
    }
}
