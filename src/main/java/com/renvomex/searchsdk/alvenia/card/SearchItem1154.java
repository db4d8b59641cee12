/*
 * Computes a responsive card width from a card-size calculation over the page activity, and picks
 * the second suggested width when the right-side container is shown or the first one otherwise.
 * The responsive width falls back to that default only when no positive width is requested, and
 * data translation goes straight to the base class.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;

import search.util.SearchUtils;
import search.holder.TabHolder2;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.arch.v2.core.IContext;

public class SearchItem1154 extends SokuAlveniaBaseDistribution {

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel presenter, Context context) {
        IContext pageContext = presenter.getIItem().getPageContext();
        TabHolder2 tabHolder2 = SearchUtils.calculateCardSize(
                pageContext.getActivity(),
                171,
                0,
                0,
                ResCacheUtil.getInstance().leftWidth,
                SizeTokens.marginLeft,
                SizeTokens.columnSpacing
        );
        // 右侧容器展示时取第二组尺寸
        float v = SearchUtils.isRightContainerShown(pageContext) ? tabHolder2.second.suggestWidth : tabHolder2.first.suggestWidth;
        return v;
    }

    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel presenter, Context context, float desireWidth) {
        // A positive requested width wins. The item null check protects getDefaultDesireWidth,
        // which reads the item's page context without checking it.
        if (desireWidth > 0) return desireWidth;
        if (presenter.getIItem() == null) return 0f;
        return getDefaultDesireWidth(presenter, context);
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject dataJson) {
        return super.translateData(presenter, dataJson);
    }
}
