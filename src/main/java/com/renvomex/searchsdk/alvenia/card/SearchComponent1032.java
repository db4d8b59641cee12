/*
 * Card that widens itself when its component holds several items. It also enriches the translated
 * data: it flags the single-item case as having a download button, copies url into the action's
 * value, and sets title and subtitle heights that grow with the system font scale.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;

import app.dimen.SizeTokens;
import app.dimen.ResCacheUtil;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;

public class SearchComponent1032 extends SokuAlveniaBaseDistribution {
    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel alveNiaCommonModel, Context context) {
        int left = DimenUtils.getDimen(DebugConfig.getContext(),R.dimen.youku_margin_left);
        // With more than one item the width is scaled from a 375-wide design
        if (alveNiaCommonModel.getIItem() != null && alveNiaCommonModel.getIItem().getComponent() != null
                && alveNiaCommonModel.getIItem().getComponent().getItems() != null
                && alveNiaCommonModel.getIItem().getComponent().getItems().size() > 1) {
            // With left = 24 on a 1080 screen this gives (48 + 261) * 1080 / 375 = 889.92.
            return (float) (((left * 2 + 261.0 ) * ResCacheUtil.getInstance().screenWidth)/ 375.0);
        }
        // A single item, or a model whose item, component or item list is missing, falls back to
        // the base width.
        return super.getDefaultDesireWidth(alveNiaCommonModel, context);
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter mMaternalPresenter, JSONObject data) {
        JSONObject newData = super.translateData(mMaternalPresenter,data);
        String linkUrl = newData.getString("url");
        if (mMaternalPresenter.getIItem()!= null &&mMaternalPresenter.getIItem().getComponent()!=null&&mMaternalPresenter.getIItem().getComponent().getItems()!=null) {
            // True only for exactly one item. If the item list can't be reached, the key is left
            // unset rather than set to false.
            newData.put("hasDownloadButton",(mMaternalPresenter.getIItem().getComponent().getItems().size() == 1));
        }
        JSONObject action = newData.getJSONObject("action");
        // The url overwrites action.value only when both are present, so a card without url keeps
        // its own action value.
        if (linkUrl != null && action != null) {
            action.put("value", linkUrl);
        }
        float titleHeight = 18f;
        float subtitleHeight = 15f;
        // Above a scale of 1 the heights are recomputed from smaller bases. At 1.25 the title
        // becomes 16 * 1.25 = 20 and the subtitle 16.25; at a scale of 1 or below they stay at 18
        // and 15.
        boolean isBigFontMode = (SizeTokens.getFontModeScale() > 1f);
        if (isBigFontMode) {
             titleHeight = (float) 16 * SizeTokens.getFontModeScale();
             subtitleHeight = (float) 13 * SizeTokens.getFontModeScale();
        }
        newData.put("titleHeight",titleHeight);
        newData.put("subtitleHeight",subtitleHeight);
        return newData;
    }

}
