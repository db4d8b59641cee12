/*
 * Prepares a card with up to two tag items and opens a web page on click. translateData sizes the
 * first two items' images from their scale strings and writes a position and an h5Url into each
 * item's action. doDispatchEvent reads h5Url from the event data and opens it when it is present.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.text.TextUtils;
import android.view.View;

import app.home.util.HomeUtils;
import app.core.template.event.gesture.GaiaXEvent;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.SizeTokens;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;

public class SearchItem1018 extends SokuAlveniaBaseDistribution {
    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        JSONObject action = event.data;
        View view = event.view;
        if (action != null && view != null) {
            String h5Url = action.getString("h5Url");
            if (!TextUtils.isEmpty(h5Url)) {
                ListUtils.openUrl(view.getContext(), h5Url);
            }
            return true;
        }
        return false;
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject data) {
        JSONArray items = data.getJSONArray("items");
        // A missing or empty list leaves the data unchanged. Only the first two items are handled.
        if (items != null && items.size() > 0) {
            JSONObject item = items.getJSONObject(0);
            String tagImgScale = item.getString("tagImgScale");
            if (!TextUtils.isEmpty(tagImgScale)) {
                float density = presenter.getView().getRenderView().getContext().getResources().getDisplayMetrics().density;
                // The height in px is density × parsed height (28 by default) × font scale, cut to
                // an integer. The width is that height divided by the parsed ratio. For example,
                // density 3, height 28 and scale 1 give 84 px, and ratio 2 gives 42 px. Both
                // values are stored back in dp.
                density = density * ListUtils.parseScaleHeight(tagImgScale, 28.0F);
                float height = (int) (density * SizeTokens.getFontModeScale());
                int width = (int) (height / ListUtils.parseScaleRatio(tagImgScale));
                data.put("item1Height", HomeUtils.pxToDp(GlobalConfig2.appContext, height));
                data.put("item1Width", HomeUtils.pxToDp(GlobalConfig2.appContext, width));
            }
            JSONObject action = item.getJSONObject("action");
            if (action == null) {
                action = MiscUtils.createJSONObject(item, "action");
            }
            // Positions are 1-based strings: "1" here and "2" for the second item.
            action.put("position", "1");
            action.put("h5Url", item.getString("h5Url"));

            // The second item goes through the same sizing and action steps under the item2 keys.
            if (items.size() > 1) {
                JSONObject item2 = items.getJSONObject(1);
                String tagImgScale2 = item2.getString("tagImgScale");
                if (!TextUtils.isEmpty(tagImgScale2)) {
                    float density = presenter.getView().getRenderView().getContext().getResources().getDisplayMetrics().density;
                    density = density * ListUtils.parseScaleHeight(tagImgScale2, 28.0F);
                    float height = (int) (density * SizeTokens.getFontModeScale());
                    int width = (int) (height / ListUtils.parseScaleRatio(tagImgScale2));
                    data.put("item2Height", HomeUtils.pxToDp(GlobalConfig2.appContext, height));
                    data.put("item2Width", HomeUtils.pxToDp(GlobalConfig2.appContext, width));
                }
                JSONObject action2 = item2.getJSONObject("action");
                if (action2 == null) {
                    action2 = MiscUtils.createJSONObject(item2, "action");
                }
                action2.put("position", "2");
                action2.put("h5Url", item2.getString("h5Url"));
            }
        }
        return data;
    }
}
