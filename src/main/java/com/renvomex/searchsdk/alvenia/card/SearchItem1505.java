/*
 * Sets the icon width to 60 times the font-mode maximum scale and the corner radius to 30 times
 * the same scale. It edits the incoming JSON in place and does not call the base translation.
 */
package com.renvomex.searchsdk.alvenia.card;

import app.dimen.SizeTokens;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;

public class SearchItem1505 extends SokuAlveniaBaseDistribution {

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject dataJson) {
        dataJson.put("iconWidth", 60f * SizeTokens.getFontModeMaxScale());
        dataJson.put("borderRadius", 30f * SizeTokens.getFontModeMaxScale()); // 实际上是 width / 2
        return dataJson;
    }
}
