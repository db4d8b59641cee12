/*
 * Handles clicks on a query-correction header. translateData copies notice, keyword and qc into
 * the card's action. doDispatchEvent then reads them from the event data, starts a new search
 * session id and updates the global channel. Inside a GenericActivity it also turns off qcEnabled
 * and posts a header-click event on the activity's bus. The click tracking records the aaid and
 * keyword from before and after the click.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.text.TextUtils;
import android.view.View;

import app.core.template.event.gesture.GaiaXEvent;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.kubus.Event;

import java.util.HashMap;

public class SearchItem1037 extends SokuAlveniaBaseDistribution {
    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject data) {
        JSONObject translateData = super.translateData(presenter, data);
        // If there is no action object, nothing is copied and the data is returned as the base
        // produced it.
        JSONObject action = translateData.getJSONObject("action");
        if (action != null) {
            action.put("notice", translateData.getString("notice"));
            action.put("keyword", translateData.getString("keyword"));
            action.put("qc", translateData.getString("qc"));
        }
        return translateData;
    }

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        JSONObject action = event.data;
        View view = event.view;
        if (action != null && view != null) {
            // 重置 aaid
            HashMap<String, String> params = new HashMap();
            // The before values must be read before setAaid replaces the session id and before the
            // channel is overwritten below.
            params.put("aaid_before", SearchTrackUtils.aaid);
            params.put("keyword_before", GlobalConfig2.channel);

            SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());

            params.put("aaid", SearchTrackUtils.aaid);

            // Only inside a GenericActivity are the channel, qcEnabled and the bus event changed.
            // Elsewhere only the aaid is reset and tracked, and params carry no keyword.
            if (view.getContext() instanceof GenericActivity) {
                Event event2 = new Event("EVENT_ON_QC_HEADER_CLICK");
                // An empty notice selects keyword as the new channel; otherwise qc is used.
                if (TextUtils.isEmpty(action.getString("notice"))) {
                    GlobalConfig2.channel = action.getString("keyword");
                } else {
                    GlobalConfig2.channel = action.getString("qc");
                }
                params.put("keyword", GlobalConfig2.channel);
                GlobalConfig2.qcEnabled = false;
                ((GenericActivity) view.getContext()).getActivityContext().getEventBus().post(event2);
            }
            // The tracking params are attached before the base dispatch runs. The event is then
            // reported as handled.
            updateClickTrackParams(view, action, params);

            super.doDispatchEvent(presenter, event);
            return true;
        }
        return false;
    }
}
