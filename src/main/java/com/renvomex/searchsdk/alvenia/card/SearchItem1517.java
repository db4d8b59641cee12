/*
 * Sizes one search card from the responsive image size suggested for a base width of 91 with the
 * standard side margin and column spacing, less a cached resource offset. When that difference is
 * not positive, it falls back to a third of the shorter display side.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;

import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import search.util.SearchUtils;
import app.responsive.layout.ResponsiveSize;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;

public class SearchItem1517 extends SokuAlveniaBaseDistribution {

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel model, Context context) {
        ResponsiveSize responsiveSize = SearchUtils.buildImageSizeInfo(context, 91, 0, 0, 0, SizeTokens.getIntToken(context, "youku_margin_left"), SizeTokens.getIntToken(context, "youku_column_spacing"), null);
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        int displayHeight = context.getResources().getDisplayMetrics().heightPixels;
        int width = responsiveSize.suggestWidth;
        // Fallback example: with a 1080 px shorter side, a 48 px margin and 24 px spacing, (1080 -
        // 96 - 48) / 3 - 24 gives 288 px.
        if (responsiveSize.suggestWidth - ResCacheUtil.getInstance().resourceOffset2 > 0) {
            width = responsiveSize.suggestWidth - ResCacheUtil.getInstance().resourceOffset2;
        } else {
            width = (Math.min(displayWidth, displayHeight) - SizeTokens.getIntToken(context, "youku_margin_left") * 2 - SizeTokens.getIntToken(context, "youku_column_spacing") * 2) / 3 - SizeTokens.getIntToken(context, "youku_column_spacing");
        }
        return (float) width;
    }
}
