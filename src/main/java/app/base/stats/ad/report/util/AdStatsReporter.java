package app.base.stats.ad.report.util;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.IContext;

/**
 * Card helpers: whether a card must be bound again for a new item, and the width of one column of
 * a page's grid.
 */
public class AdStatsReporter {

    /** A new item is bound when nothing was bound yet or the bound item differs from it. */
    public static boolean shouldRebind(ComponentItem newItem, ComponentItem boundItem) {
        return newItem != null && (boundItem == null || boundItem.diff(newItem));
    }

    /**
     * Width of one of columns items across the page: the page's width less the left and right
     * margins and the spacings between columns, shared equally. 0 without a page or columns.
     */
    public static int getItemWidth(IContext pageContext, int columns) {
        if (pageContext == null || columns <= 0) {
            return 0;
        }
        Context context = pageContext.getActivity() != null ? pageContext.getActivity() : pageContext.getApp();
        if (context == null) {
            return 0;
        }
        int width = MiscUtils.computeItemWidth(context, R.dimen.youku_margin_left, 2, context.getResources().getDisplayMetrics().widthPixels);
        return (width - DimenUtils.getDimensionPixelSize(context, R.dimen.youku_column_spacing) * (columns - 1)) / columns;
    }
}
