/*
 * Presenter for the filter card that reloads its search component when a filter is clicked and
 * answers selected-position queries on the base-context bus. init registers on the base-context
 * bus, so the item's page context must have one.
 */
package com.renvomex.searchsdk.new_arch.cards.general_filter_card;

import android.view.View;

import app.chat.page.SearchComponent;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Map;

public class GeneralFilterCardP extends GeneralFilterCardBaseP {
    public GeneralFilterCardP(String uri,String name, View layoutView, IService service, String type) {
        super(uri,name, layoutView, service, type);
    }

    @Subscribe(eventType = "EVENT_GET_FILTER_CARD_SELECTED_POSITION", threadMode = ThreadMode.POSTING)
    public void getSelectedPositionEvent(Event event) {
        // Answers only when searchType is "4". The response body is the FilterView's selected
        // positions, which the sticky card reads through the same event.
        if (mModel != null && mModel.getDTO() != null && "4".equals(mModel.getDTO().searchType)) {
            mData.getPageContext().getBaseContext().getEventBus().response(event, mView.getFilterView().getSelectedPosition());
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        if (!data.getPageContext().getBaseContext().getEventBus().isRegistered(this)) {
            data.getPageContext().getBaseContext().getEventBus().register(this);
        }
    }

    @Override
    public void onItemClicked(Map<String, String> params) {
        if (mData.getComponent() instanceof SearchComponent) {
            if (mModel != null && mModel.getDTO()!=null) {
                // The card's appScene, searchType and extendParams are added after the click
                // parameters, so extendParams wins on a key clash.
                Map<String, Object> extendParams = getParams(params);
                if (mModel.getDTO().appScene != null) {
                    extendParams.put("appScene", mModel.getDTO().appScene);
                }
                if (mModel.getDTO().searchType != null) {
                    extendParams.put("searchType", mModel.getDTO().searchType);
                }
                if (mModel.getDTO().extendParams != null && mModel.getDTO().extendParams.size() > 0) {
                    extendParams.putAll(mModel.getDTO().extendParams);
                }
                // With refreshType 2 and a page context, the parameters go out as a double-feed
                // update event; otherwise the search component reloads with them.
                if (mModel.getDTO().refreshType == 2 && getPageContext() != null) {
                    Event event = new Event("EVENT_UPDATE_DOUBLE_FEED_COMPONENT");
                    event.data = extendParams;
                    MiscUtils.postItemEvent(mData, event);
                } else {
                    ((SearchComponent) mData.getComponent()).reloadWithParams(extendParams);
                }
            }
        }
    }


}
