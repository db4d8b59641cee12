/*
 * Computes the width of one image column for a widget pre-render. It takes the page's width and
 * subtracts the left margin from both sides. It then splits the remainder across at least two
 * spans with the configured column spacing. Where the width comes from depends on whether
 * responsive layout is supported.
 */
package com.alibaba.vase.v2.petals.lightwidget;

import android.content.Context;

import app.log3.ViewUtils;
import app.pip.state.ResponsiveIntelligence;
import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import style.value.SizeStyleResolver;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.AbsPreRender;

public abstract class ZalmeRexAbsPreRender<I extends ItemValue> extends AbsPreRender<I> {

    public int getZalmeRexImageWidth() {
        int left = SizeStyleResolver.resolveStyle(iItem, "youku_margin_left");
        int column_spaceing = SizeStyleResolver.resolveStyle(iItem, "youku_column_spacing");
        int useSpan = getSpan();
        // A span below 2 is raised to 2, so a span of 1 still lays out as two columns.
        useSpan = useSpan < 2 ? 2 : useSpan;
        int screenWidth = 0;
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            // When the page context, activity, window or decor view is missing, the width stays 0,
            // and the application context's screen width is used instead.
            if (getPageContext() != null && getPageContext().getActivity() != null && getPageContext().getActivity().getWindow() != null && getPageContext().getActivity().getWindow().getDecorView() != null) {
                screenWidth = DisplayUtils.getActivityWidth(getPageContext().getActivity());
            }
            if (screenWidth==0) screenWidth = ViewUtils.getScreenWidth(DebugConfig.getAppContext());
        } else {
            // Uses the activity when there is one, and otherwise the fragment's context; the
            // shorter screen side is then taken as the width.
            Context context = getPageContext().getActivity() != null ? getPageContext().getActivity() : getPageContext().getFragment().getContext();
            screenWidth = Math.min(ViewUtils.getScreenWidth(context), ViewUtils.getScreenHeight(context));
        }
        // The left margin is counted for both edges; the right margin is not resolved.
        int mActivityWidth = screenWidth - left * 2;
        // The span, the column spacing and the width left after the margins are handed to
        // MiscUtils.splitWidth.
        return MiscUtils.splitWidth(useSpan, -1, column_spaceing, mActivityWidth, useSpan);

    }

}
