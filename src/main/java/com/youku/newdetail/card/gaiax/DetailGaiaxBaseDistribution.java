package com.youku.newdetail.card.gaiax;

import android.content.res.Resources;
import android.view.View;

import app.base.alvenia.event.params.EventParams;
import app.core.template.event.gesture.GaiaXEvent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.container.birdge.base.AlveNiaBridgeBaseDistribution;

/**
 * The base of the detail page's GaiaX (AlveNia) cards: the card's raw data is translated once by
 * translateData before it is rendered, the card's view gets the card's default bottom padding, and
 * events reach the cards as {@link EventParams}.
 */
public class DetailGaiaxBaseDistribution extends AlveNiaBridgeBaseDistribution {
    /** Marks a data object that translateData has already been run on. */
    public static final String DETAIL_DESIRE_JSON_STATUS = "detail_desire_json_status";

    @Override
    public JSONObject getDesireRawJson(AlveNiaCommonPresenter presenter, JSONObject desireRawJson) {
        if (desireRawJson == null) {
            return null;
        }
        JSONObject data = desireRawJson.getJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        if (data.getBooleanValue(DETAIL_DESIRE_JSON_STATUS)) {
            return data;
        }
        translateData(presenter, data);
        data.put(DETAIL_DESIRE_JSON_STATUS, true);
        return data;
    }

    /** Translates the card's raw data into what its template shows; the base keeps it as it is. */
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject json) {
        return json;
    }

    /** The bottom padding of the card's view in pixels; the base has none. */
    public int getDefaultBottomPadding(Resources resources) {
        return 0;
    }

    @Override
    public Boolean doViewInjected(AlveNiaCommonPresenter presenter, GaiaX.m_2 contextModel, View view) {
        if (view != null) {
            int bottom = getDefaultBottomPadding(view.getResources());
            if (bottom > 0) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
            }
        }
        return super.doViewInjected(presenter, contextModel, view);
    }

    @Override
    public final Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent eventModel) {
        return doDispatchEvent(presenter, eventModel instanceof EventParams ? (EventParams) eventModel : new EventParams(eventModel));
    }

    @Override
    public final Boolean isNeedDispatchDoEvent(AlveNiaCommonPresenter presenter, GaiaXEvent eventModel) {
        return isNeedDispatchDoEvent(presenter, eventModel instanceof EventParams ? (EventParams) eventModel : new EventParams(eventModel));
    }

    /** Handles the card's event; the base leaves it to the bridge's default. */
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, EventParams eventParams) {
        return super.doDispatchEvent(presenter, (GaiaXEvent) eventParams);
    }

    public Boolean isNeedDispatchDoEvent(AlveNiaCommonPresenter presenter, EventParams eventParams) {
        return super.isNeedDispatchDoEvent(presenter, (GaiaXEvent) eventParams);
    }
}
