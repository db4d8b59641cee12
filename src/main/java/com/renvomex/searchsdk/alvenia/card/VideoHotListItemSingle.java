/*
 * Sets "showSubTitle" on the nested "data" object to true only when the font scale is at most 1.1,
 * so larger font sizes hide the subtitle. It then passes the data to the base class.
 */
package com.renvomex.searchsdk.alvenia.card;

import app.dimen.SizeTokens;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;

public class VideoHotListItemSingle extends SokuAlveniaBaseDistribution {
    @Override
    public JSONObject getDesireRawJson(AlveNiaCommonPresenter presenter, JSONObject data) {
        // The flag is skipped when either the outer or the nested data object is missing.
        if (data != null && data.getJSONObject("data") != null) {
            data.getJSONObject("data").put("showSubTitle", SizeTokens.getFontModeScale() <= 1.1f);
        }

        return super.getDesireRawJson(presenter, data);
    }
}
