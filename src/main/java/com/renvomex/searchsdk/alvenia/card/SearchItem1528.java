/*
 * Renders a search card that reports a width of -1 and makes its "image" value an https URL before
 * the template gets it.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;

public class SearchItem1528 extends SokuAlveniaBaseDistribution {

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel model, Context context) {
        return -1F;
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject rawData) {
        String image = rawData.getString("image");
        // Values that already start with "http", which includes https, are left unchanged. So are
        // empty ones.
        if (!TextUtils.isEmpty(image) && !image.startsWith("http")) {
            String url;
            if (image.contains("//")) {
                url = MiscUtils.concat("https:", image);
            } else {
                url = MiscUtils.concat("https://", image);
            }
            rawData.put("image", url);
        }
        return rawData;
    }

}
