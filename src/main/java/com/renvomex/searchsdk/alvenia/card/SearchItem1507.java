/*
 * Routes taps on a search card and sizes it. translateData copies the feed, play, video and show
 * fields into the nested action object before base translation. doDispatchEvent first tries
 * navigation through Action, then opens a feed, a play URL or a video, in that order. The width
 * comes from an image size calculation minus a resource offset, with a three-column fallback.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import app.core.template.event.gesture.GaiaXEvent;
import search.util.SearchUtils;
import app.responsive.layout.ResponsiveSize;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.renvomex.searchsdk.new_arch.dto.Action;

public class SearchItem1507 extends SokuAlveniaBaseDistribution {

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        JSONObject data = event.data;
        View view = event.view;

        // Only null data or a null view returns false. Otherwise the event counts as handled even
        // when no link is present.
        if (data == null || view == null) return false;

        Action action = data.toJavaObject(Action.class);
        // When Action.nav handles the navigation, the feed, play and video fallbacks are skipped.
        if (Action.nav(action, view.getContext()))
            return true;

        if (!TextUtils.isEmpty(data.getString("feedUrl"))) {
            ListUtils.openFeed(view.getContext(), data.getString("feedUrl"));
        } else if (!TextUtils.isEmpty(data.getString("playUrl"))) {
            ListUtils.openPlay(view.getContext(), data.getString("playUrl"));
        } else if (!TextUtils.isEmpty(data.getString("videoId"))) {
            // This call also passes showId, but only a non-empty videoId selects this path.
            ListUtils.openVideo(view.getContext(), data.getString("showId"), data.getString("videoId"), GlobalConfig2.channel);
        }
        return true;
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject dataJson) {
        JSONObject actionObj = dataJson.getJSONObject("action");
        // Without an action object nothing is copied, and the fields stay only at the top level.
        if (actionObj != null) {
            actionObj.put("feedUrl", dataJson.getString("feedUrl"));
            actionObj.put("playUrl", dataJson.getString("playUrl"));
            actionObj.put("videoId", dataJson.getString("videoId"));
            actionObj.put("showId", dataJson.getString("showId"));
        }
        return super.translateData(presenter, dataJson);
    }

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel presenter, Context activity) {
        ResponsiveSize responsiveSize = SearchUtils.buildImageSizeInfo(activity, 161, 0, 0, 0,
                SizeTokens.getIntToken(activity, "youku_margin_left"),
                SizeTokens.getIntToken(activity, "youku_column_spacing"), null
        );
        int width;
        if (responsiveSize.suggestWidth - ResCacheUtil.getInstance().resourceOffset2 > 0) {
            width = responsiveSize.suggestWidth - ResCacheUtil.getInstance().resourceOffset2;
        } else {
            int columnSpacing = SizeTokens.getIntToken(activity, "youku_column_spacing");
            int marginLeft = SizeTokens.getIntToken(activity, "youku_margin_left");
            int minWidthScreen = Math.min(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
            // The shorter screen side keeps orientation from changing the result. With integer
            // division, (1080 - 72 - 36) / 3 - 18 = 306; this path runs when subtracting
            // resourceOffset2 leaves zero or less.
            width = (minWidthScreen - marginLeft * 2 - columnSpacing * 2) / 3 - columnSpacing;
        }
        return (float) width;
    }
}
