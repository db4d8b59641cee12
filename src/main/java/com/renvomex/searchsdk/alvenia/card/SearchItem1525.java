/*
 * Handles a search card whose size depends on a data "type" field. It normalises the series view
 * colors and sets an item height scaled by the font mode, both before rendering. On each
 * dispatched event it posts a request on the page event bus to add items for the component's
 * showId, then lets the base class handle the event.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;
import android.text.TextUtils;

import app.dimen.SizeTokens;
import app.feed.player.util.FeedPlayerUtils;
import app.home.util.HomeUtils;
import app.core.template.event.gesture.GaiaXEvent;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.gaiax.LoadType;
import com.youku.kubus.Event;

import java.util.HashMap;
import search.util.SearchUtils;

public class SearchItem1525 extends SokuAlveniaBaseDistribution {

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel model, Context context) {
        boolean fold = false;
        // A data type of 1 selects the folded size of 36 dp scaled by the font mode; any other or
        // missing type uses SearchUtils.getCardHeightRatio with 180.
        if (model.getDesireRawJson() != null && model.getDesireRawJson().containsKey("data")) {
            JSONObject data = model.getDesireRawJson().getJSONObject("data");
            if (data != null && data.containsKey("type") && model.getDesireRawJson().getJSONObject("data").getIntValue("type") == 1) {
                fold = true;
            }
        }
        if (fold) {
            return HomeUtils.dpToPx(context, 36) * SizeTokens.getFontModeScale();
        }
        return SearchUtils.getCardHeightRatio(model.getIItem().getPageContext(), 180);
    }

    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel model, Context context, float desireWidth) {
        // A positive width from the caller is kept. Otherwise the default is computed, and 0 is
        // returned when the model has no item.
        if (desireWidth > 0) {
            return desireWidth;
        }
        if (model.getIItem() == null)
            return 0F;
        return getDefaultDesireWidth(model, context);
    }

    @Override
    public LoadType getAlveNiaLoadType(AlveNiaCommonModel model) {
        return LoadType.SYNC_NORMAL;
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject rawData) {
        rawData = super.translateData(presenter, rawData);

        final JSONObject seriesView = rawData.getJSONObject("seriesView");
        if (seriesView != null) {
            // Each of the three colors is passed through FeedPlayerUtils.convertColorHex and
            // written back into the same seriesView object.
            seriesView.put("borderColor", FeedPlayerUtils.convertColorHex(seriesView.getString("borderColor")));
            seriesView.put("textColor", FeedPlayerUtils.convertColorHex(seriesView.getString("textColor")));
            seriesView.put("backgroundColor", FeedPlayerUtils.convertColorHex(seriesView.getString("backgroundColor")));
        }

        // With a font mode scale of 1.25, itemHeight is 90.
        rawData.put("itemHeight", 72 * SizeTokens.getFontModeScale());
        return rawData;
    }

    /**
     * Sends nothing when the presenter, item, component, component data, showId, page context or
     * event bus is missing. Otherwise the event carries the showId under "showid" together with
     * the component itself.
     */
    private void postAddItems(AlveNiaCommonPresenter presenter) {
        if (presenter == null) {
            return;
        }
        final ComponentItem infoDTO = presenter.getIItem();
        if (infoDTO == null || infoDTO.getComponent() == null || infoDTO.getComponent().getProperty() == null
                || infoDTO.getComponent().getProperty().data == null) {
            return;
        }
        final String showId = infoDTO.getComponent().getProperty().data.getString("showId");
        if (TextUtils.isEmpty(showId)) {
            return;
        }
        Event event = new Event("key_search_request_add_items");
        event.data = new HashMap<String, Object>() {
            {
                put("showid", showId);
                put("component", infoDTO.getComponent());
            }
        };
        if (presenter.getPageContext() == null || presenter.getPageContext().getEventBus() == null) {
            return;
        }
        presenter.getPageContext().getEventBus().post(event);
    }

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent alveniaEvent) {
        postAddItems(presenter);
        return super.doDispatchEvent(presenter, alveniaEvent);
    }
}
