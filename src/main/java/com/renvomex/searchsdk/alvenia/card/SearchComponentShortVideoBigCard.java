/*
 * Sizes the wide short-video card, shrinking it to the space left of the right container when that
 * container is shown on the page.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;

import app.fold.util.DisplayUtils;
import search.util.SearchUtils;
import app.dimen.ResCacheUtil;
import app.home.util.HomeUtils;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;

/**
 * 宽版短视频大卡片组件
 */
public class SearchComponentShortVideoBigCard extends SokuAlveniaBaseDistribution {


    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel model, Context context, float suggestWidth) {
        // With the right container shown, width is screen width minus rightWidth converted from
        // dp, so a 2000 px screen with a 600 px panel gives 1400; otherwise the base width
        // applies.
        if( SearchUtils.isRightContainerShown(model.getIItem().getPageContext())){
            return (float) DisplayUtils.getScreenWidth(context) - HomeUtils.dpToPx(context, ResCacheUtil.getInstance().rightWidth);
        }
        return super.getResponsiveWidth(model, context, suggestWidth);
    }

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel model, Context context) {
        return super.getDefaultDesireWidth(model, context);
    }
}
