/*
 * Drives a child filter row on a search result page and reports its selected label to the page's
 * base-context event bus. init registers the presenter on the page bus and, when one exists, the
 * base-context bus. It then preselects the first tab's configured item, both by posting
 * EVENT_CHILD_FILTER_ITEM_SELECT with message "init" and by moving the FilterView highlight.
 * onItemClicked posts the same event with message "onItemClicked". Atmosphere status events switch
 * the background and text style, and destroy events unregister the presenter.
 */
package com.renvomex.searchsdk.new_arch.cards.general_filter_card;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import common.collection.ListUtils;
import search.ui.callbacks.TabScrollRunnable;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto.GeneralFilterCardDTO;
import com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto.GeneralFilterCardItemDTO;
import com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto.GeneralFilterCardTabDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;
import com.renvomex.searchsdk.view.BaseFilterViewItem;
import com.renvomex.searchsdk.view.FilterView;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import search.util.SearchUtils;

public class GeneralChildFilterCardP extends GeneralFilterCardBaseP {

    public GeneralChildFilterCardP(String uri,String name, View layoutView, IService service, String type) {
        super(uri,name, layoutView, service, type);
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
    public void OnActivityDestroy(Event event) {
        // Only the page bus is left here; the base-context registration made in init is dropped by
        // the fragment destroy handler.
        mData.getPageContext().getEventBus().unregister(this);
    }

    @Subscribe(eventType = "EVENT_SEARCH_ATMOSPHERE_STATUS")
    public void OnAtmosphereChanged(Event event) {
        Object object = event.data;
        if (object instanceof Map) {
            Object flag = ((Map) object).get("hasAtmosphere");
            if (flag instanceof String) {
                // Style type 1 is used only when the flag is the string "1". Any other string
                // gives 0 with the primary background and default font size, and a non-string flag
                // leaves the view unchanged.
                mView.getFilterView().setStyleType("1".equals(flag) ? 1 : 0);
                if ("1".equals(flag)) {
                    mView.getRenderView().setBackgroundColor(Color.TRANSPARENT);
                    applyAtmosTitleStyle();
                } else {
                    mView.getRenderView().setBackgroundColor(SearchUtils.getPrimaryBackgroundColor());
                    mView.getFilterView().setDefaultStyleByFontSize(mContext.getResources().getDimensionPixelOffset(R.dimen.font_size_middle2));
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void OnFragmentDestroy(Event event) {
        mData.getPageContext().getEventBus().unregister(this);
        unregisterFromBaseContext();
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);

        // The isRegistered checks keep a repeated init from registering twice on either bus.
        if(!data.getPageContext().getEventBus().isRegistered(this)) {
            data.getPageContext().getEventBus().register(this);
        }

        if(data.getPageContext().getBaseContext() != null
                && !data.getPageContext().getBaseContext().getEventBus().isRegistered(this)) {
            data.getPageContext().getBaseContext().getEventBus().register(this);
        }

        GeneralFilterCardDTO generalFilterCardDTO = mModel.getDTO();
        // 选中第一个 Tab 的指定项
        if (generalFilterCardDTO != null && generalFilterCardDTO.tabs !=null && !generalFilterCardDTO.tabs.isEmpty()) {

            GeneralFilterCardTabDTO generalFilterCardTabDTO = generalFilterCardDTO.tabs.get(0);

            // knowledgeLabelSelectIndex picks which value of tab 0 starts selected; it is used
            // both for the event and for the FilterView key below.
            int index = generalFilterCardTabDTO.knowledgeLabelSelectIndex;

            Object currentPage = mData.getPageContext().getFragment();
            // The event is sent only on a NewArchSearchResultFragment and only when the index is
            // inside the values list, e.g. index 2 needs at least 3 values.
            if (currentPage instanceof NewArchSearchResultFragment
                    && generalFilterCardTabDTO.values != null
                    && generalFilterCardTabDTO.values.size() > index) {
                // 发送选中标签的事件
                HashMap<String, String> map = new HashMap<>();
                // The container's property must be a SearchModelValue, or this cast throws.
                JSON json = ((SearchModelValue) mData.getContainer().getProperty()).globalTransmitParamsContext;
                GeneralFilterCardItemDTO generalFilterCardItemDTO = generalFilterCardTabDTO.values.get(index);
                if (generalFilterCardItemDTO != null) {
                    String keyword = generalFilterCardItemDTO.appendKeyword;
                    if (!TextUtils.isEmpty(keyword)) {
                        // Empty or null keywords are stored as they are. Otherwise any '+' in the
                        // encoded text becomes '%20', so an encoded 'a+b' is sent as 'a%20b'.
                        keyword = ListUtils.encode(keyword).replace("+", "%20");
                    }
                    map.put("knowledgeLabelKeyword", keyword);
                    if(json!=null){
                        map.put("globalTransmitParamsContext",json.toString());
                    }

                }

                // Posted even when the item is null, in which case the map is empty; with no base
                // context nothing is sent.
                Event ekEvent = new Event("EVENT_CHILD_FILTER_ITEM_SELECT");
                ekEvent.data = map;
                ekEvent.message = "init";
                if (this.mData.getPageContext().getBaseContext() != null) {
                    this.mData.getPageContext().getBaseContext().getEventBus().post(ekEvent);
                }

            }

            FilterView filterView = mView.getFilterView();

            // selectedItems is keyed by the tab index as a string, so "0" is the current item of
            // the first tab. The swap happens only when both the old and the target views exist.
            BaseFilterViewItem currentView = filterView.selectedItems.get(String.valueOf(0));
            BaseFilterViewItem toView = filterView.tabItemViews.get(filterView.tabItemKey(0, index));
            if(currentView !=null && toView!=null){
                currentView.deselect();
                toView.select();
                filterView.selectedItems.put(String.valueOf(0),toView);
                // Scrolling is queued on the target view instead of run inside init.
                toView.post(new TabScrollRunnable(filterView,toView,false));

            }

        }
        // Runs on every init, so the container's atmosphere title colours are applied whenever the
        // page style carries data.
        applyAtmosTitleStyle();
    }

    /**
     * Applies the atmosphere title colours from the page container's style data.
     */
    private void applyAtmosTitleStyle() {
        // Every link of the page container, property, style and data chain must be non-null;
        // otherwise the current colours are kept.
        if (getPageContext().getPageContainer()!=null && getPageContext().getPageContainer().getProperty() != null && getPageContext().getPageContainer().getProperty().getStyle()!= null && getPageContext().getPageContainer().getProperty().getStyle().data!=null){
            JSONObject jsonObject = getPageContext().getPageContainer().getProperty().getStyle().data;
            // A missing key yields null, which is passed to updateStyle unchanged.
            String unselectStyle = jsonObject.getString("atmosTitleUncheckedColor");
            String selectStyle = jsonObject.getString("atmosTitleCheckedColor");
            mView.updateStyle(selectStyle, unselectStyle);
        }
    }

    @Override
    public void onItemClicked(Map<String, String> params) {
        Object currentPage = mData.getPageContext().getFragment();
        if (currentPage instanceof NewArchSearchResultFragment) {
            // 发送选中标签的事件
            HashMap<String, String> map = new HashMap<>();
            // Same SearchModelValue cast as in init; the transmit context is added only when
            // present.
            JSON json = ((SearchModelValue) mData.getContainer().getProperty()).globalTransmitParamsContext;
            if (params != null) {
                String keyword = params.get("appendKeyword");
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = ListUtils.encode(keyword).replace("+", "%20");
                }
                // With null params the map stays empty, but the event is still posted.
                map.put("knowledgeLabelKeyword", keyword);
                if(json!=null){
                    map.put("globalTransmitParamsContext",json.toString());
                }
            }
            Event event = new Event("EVENT_CHILD_FILTER_ITEM_SELECT");
            event.data = map;
            event.message = "onItemClicked";
            if (this.mData.getPageContext().getBaseContext() != null) {
                this.mData.getPageContext().getBaseContext().getEventBus().post(event);
            }
        }
    }

}
