/*
 * Sizes a card through SearchUtils.getCardHeightRatio with 180 for the page context, and uses that
 * default only when no positive width is requested.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;

import search.util.SearchUtils;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;

public class SearchItem1514 extends SokuAlveniaBaseDistribution {

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel presenter, Context activity) {
        // Reads the item without a null check, so it relies on getResponsiveWidth checking the
        // item before calling.
        return SearchUtils.getCardHeightRatio(presenter.getIItem().getPageContext(), 180);
    }

    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel presenter, Context activity, float desireWidth) {
        if (desireWidth > 0) return desireWidth;
        if (presenter.getIItem() == null) return 0f;
        return getDefaultDesireWidth(presenter, activity);
    }
}
