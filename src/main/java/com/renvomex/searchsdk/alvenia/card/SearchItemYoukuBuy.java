/*
 * Gives the card a fixed default width of 126 dp converted to pixels and leaves the rest to the
 * base distribution.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;

import app.home.util.HomeUtils;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;

public class SearchItemYoukuBuy extends SokuAlveniaBaseDistribution {
    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel model, Context context) {
        return (float) HomeUtils.dpToPx(context, 126);
    }
}
