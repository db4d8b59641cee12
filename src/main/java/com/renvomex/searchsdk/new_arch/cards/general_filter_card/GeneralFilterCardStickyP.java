/*
 * Presenter for the sticky filter card that turns a filter click into a new or refreshed search.
 * onItemClicked chooses by the DTO's refreshType: 3 re-runs the search through the result page
 * container, 1 adds the parameters to the current page's request and reloads it, and other values
 * post a double-feed update on the page bus. init registers on the page bus and the base-context
 * bus, and destroy events leave both. A sticky position event makes the card query the other
 * filter card's selected positions, copy them and fire its own click.
 */
package com.renvomex.searchsdk.new_arch.cards.general_filter_card;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.chat.page.SearchResultPage;
import app.chat.page.SearchResultPageContainer;
import search.ut.SearchTrackUtils;
import common.collection.ListUtils;
import app.core.arch.item.ComponentItem;
import app.columbus.request.BasicRequestBuilder;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.view.FilterView;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.common.helpers.MiscUtils;
import search.util.SearchUtils;
import app.core.arch.RequestBuilder;

public class GeneralFilterCardStickyP extends GeneralFilterCardBaseP {
    public GeneralFilterCardStickyP(String uri,String name, View layoutView, IService service, String type) {
        super(uri,name, layoutView, service, type);
    }

    @Override
    public void onItemClicked(Map<String, String> params) {
        // For refreshType 3, a fresh session id is set before the search is re-run when the first
        // tab's filterItemType is 3.
        if (mModel.getDTO() != null && mModel.getDTO().refreshType == 3 ) {
            if (mModel.getDTO().tabs != null && mModel.getDTO().tabs.size() > 0 && mModel.getDTO().tabs.get(0).filterItemType == 3) {
                SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
            }
            reSearchPage(getQueryParams(params));
        } else if (mModel != null && mModel.getDTO() != null && mModel.getDTO().refreshType == 1
                && this.getPageContext() != null && this.mData != null && this.mData.getComponent() instanceof SearchResultPage) {
            //修改搜索参数，刷新当前页
            Map<String, Object> queryIds = getQueryParams(params);
            // The container path marks loading with page 2 and stores the extra parameters, while
            // a BaseFragment path writes them into the fragment's request builder. The reload
            // below runs in both cases, and also when neither matches.
            if (getPageContext().getPageContainer() instanceof SearchResultPageContainer) {
                SearchResultPageContainer container = (SearchResultPageContainer) getPageContext().getPageContainer();
                container.getPageLoader().setLoadingPage(2);
                container.addExtraParams(queryIds);
            } else if (getPageContext().getFragment() instanceof BaseFragment) {
                updatePageRequestParams(queryIds);
            }
            ((SearchResultPage) mData.getComponent()).reloadWithParams(queryIds);
        } else {
            // Fallback for every other refreshType, or for refreshType 1 without a
            // SearchResultPage component. The event carries only getParams output, without
            // appScene, searchType or extendParams.
            Event event = new Event("EVENT_UPDATE_DOUBLE_FEED_COMPONENT");
            event.data = getParams(params);
            mData.getPageContext().getEventBus().post(event);
        }
    }

    private void reSearchPage(Map<String, Object> filterSearchParams) {
        // Nothing happens unless the container is a SearchResultPageContainer. The component must
        // then be a SearchResultPage, and its refresh flag is set before reloading.
        if (getPageContext().getPageContainer() instanceof SearchResultPageContainer) {
            SearchResultPageContainer container = (SearchResultPageContainer) getPageContext().getPageContainer();
            container.getPageLoader().setLoadingPage(1);
            container.addExtraParams(filterSearchParams);
            SearchResultPage component = (SearchResultPage) mData.getComponent();
            component.refresh = true;
            component.reloadWithParams(filterSearchParams);
        }
    }


    @Override
    public void init(ComponentItem data) {
        super.init(data);

        if(!data.getPageContext().getEventBus().isRegistered(this)) {
            data.getPageContext().getEventBus().register(this);
        }

        if(data.getPageContext().getBaseContext() != null
                && !data.getPageContext().getBaseContext().getEventBus().isRegistered(this)) {
            data.getPageContext().getBaseContext().getEventBus().register(this);
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
    public void OnActivityDestroy(Event event) {
        // The activity and fragment destroy handlers both leave the page bus and, when present,
        // the base-context bus.
        mData.getPageContext().getEventBus().unregister(this);
        unregisterFromBaseContext();
    }

    @Subscribe(eventType = "EVENT_SEARCH_ATMOSPHERE_STATUS")
    public void OnAtmosphereChanged(Event event) {
        Object object = event.data;
        if (object instanceof Map) {
            Object flag = ((Map) object).get("hasAtmosphere");
            if (flag instanceof String) {
                if ("1".equals(flag)) {
                    mView.getRenderView().setBackgroundColor(Color.TRANSPARENT);
                } else {
                    mView.getRenderView().setBackgroundColor(SearchUtils.getPrimaryBackgroundColor());
                }
                // setStyle is applied with the same colours and font size for either flag value;
                // only the background and style type depend on the flag.
                mView.getFilterView().setStyleType("1".equals(flag) ? 1 : 0);
                FilterView filterView = mView.getFilterView();
                filterView.setStyle(ListUtils.getStyleColor(),
                        filterView.context.getResources().getColor(R.color.ykn_button_fill_color), filterView.getResources().getColor(R.color.ykn_brand_info), 0, false, filterView.getResources().getDimensionPixelOffset(R.dimen.font_size_middle4));
            }
        }

    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void OnFragmentDestroy(Event event) {
        mData.getPageContext().getEventBus().unregister(this);
        unregisterFromBaseContext();
    }

    /**
     * Same enrichment as the plain filter card, except that empty strings are skipped for appScene
     * and searchType. extendParams are put last and override clashing keys.
     */
    private Map<String, Object> getQueryParams(Map<String, String> params) {
        Map<String, Object> queryParams = getParams(params);
        if (!TextUtils.isEmpty(mModel.getDTO().appScene)) {
            queryParams.put("appScene", mModel.getDTO().appScene);
        }
        if (!TextUtils.isEmpty(mModel.getDTO().searchType)) {
            queryParams.put("searchType", mModel.getDTO().searchType);
        }
        if (mModel.getDTO().extendParams != null && mModel.getDTO().extendParams.size() > 0) {
            queryParams.putAll(mModel.getDTO().extendParams);
        }
        return queryParams;
    }

    private void updatePageRequestParams(Map<String, Object> queryParams) {
        BaseFragment fragment = (BaseFragment) getPageContext().getFragment();
        RequestBuilder requestBuilder = fragment.getRequestBuilder();
        // Only a BasicRequestBuilder is updated; any other builder is left unchanged.
        if (!(requestBuilder instanceof BasicRequestBuilder)) {
            return;
        }
        Map<String, Object> paramDict = new HashMap<>(1);
        // The existing args bundle is written into in place. When it is null a new one is used,
        // which reaches the builder only through paramDict.
        Bundle bundle = ((BasicRequestBuilder) requestBuilder).args;
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (queryParams != null && queryParams.size() > 0) {
            if (queryParams.size() > 0) {
                Set<String> keys = queryParams.keySet();
                for (String key : keys) {
                    Object value = queryParams.get(key);
                    if (value == null) {
                        continue;
                    }

                    // Only Integer, String and Boolean values are copied; null values and any
                    // other type, such as a Long or a map, are dropped.
                    if (value instanceof Integer) {
                        bundle.putInt(key, (Integer) value);
                    } else if (value instanceof String) {
                        bundle.putString(key, (String) value);
                    } else if (value instanceof Boolean) {
                        bundle.putBoolean(key, (Boolean) value);
                    }
                }
            }
        }
        // The builder receives a one-entry map {params=bundle}.
        paramDict.put("params", bundle);
        requestBuilder.setRequestParams(paramDict);
    }

    @Subscribe(eventType = "EVENT_UPDATE_FILTER_CARD_SELECTED_POSITION", sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateSelectedPositionEvent(Event event) {
        // Queries GeneralFilterCardP's handler over the base-context bus. With no base context, or
        // a code other than 200, only the cancel below runs.
        Response response = mData.getPageContext().getBaseContext() == null ? null
                : MiscUtils.requestEvent("EVENT_GET_FILTER_CARD_SELECTED_POSITION",
                mData.getPageContext().getBaseContext().getEventBus());
        if (response != null && response.code == 200) {
            // The body maps tab index to selected item index, e.g. {0=2, 1=0} selects item 2 of
            // tab 0 and item 0 of tab 1.
            Map<Integer, Integer> selectedTabs = (Map<Integer, Integer>) response.body;

            if (selectedTabs.equals(mView.getFilterView().getSelectedPosition())) {
                // Returning here when the positions already match also skips the cancelEvent
                // below.
                return;
            }
            Set<Integer> keySet = selectedTabs.keySet();
            Iterator iterator = keySet.iterator();
            while (iterator.hasNext()) {
                Integer key = (Integer) iterator.next();

                mView.getFilterView().selectTabItem(key, selectedTabs.get(key));
            }
            // Runs this card's own click logic with the newly selected parameters, so the page is
            // searched or refreshed as for a user click.
            onItemClicked(mView.getFilterView().getSelectedParams());
        }
        // Clears the sticky event once it has been handled.
        mData.getPageContext().getEventBus().cancelEvent(event);
    }

}
