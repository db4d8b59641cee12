/*
 * Adapts the related-search card. translateData keeps at most eight words, copies each word into
 * its action, and sets the margin and column count. doDispatchEvent handles a word click: it
 * starts a new search session id, stamps tracking fields, picks the search source code and posts a
 * search-again event on the page event bus. onInit has to run before translateData and the
 * subscribed handlers, because it stores the presenter they read and registers this object on the
 * page event bus; onFragmentDistory unregisters it. handleResponsive runs after translation and on
 * configuration changes, and writes visibility flags into the component raw JSON.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import search.util.SearchUtils;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import app.dimen.SizeTokens;
import app.core.template.event.gesture.GaiaXEvent;
import app.core.template.event.gesture.GaiaXTrackEvent;
import app.home.util.HomeUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.pip.state.ResponsiveIntelligence;
import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.base.AlveNiaBasePresenter;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Map;

/**
 * 相关搜索组件
 */
public class SearchComponentRelatedSearch extends SokuAlveniaBaseDistribution {
    /**
     * Set only by onInit, and read by translateData, handleResponsive and onFragmentDistory, so
     * onInit has to run before any of them.
     */
    public AlveNiaCommonPresenter mPresenter;

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject rawJson) {
        if (rawJson.containsKey("words")) {
            JSONArray data = rawJson.getJSONArray("words");
            if (null != data) {
                JSONArray newData = new JSONArray();
                int size = data.size();
                // Only the first eight entries are kept: with twelve words, items gets entries 0
                // to 7, and words itself stays in rawJson at full length.
                final int MAX_SIZE = 8;
                for (int i = 0; i < size && i < MAX_SIZE; i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    // Entries without an action object are still added to items; they just get no
                    // value copied into them.
                    if (jsonObject.containsKey("action")) {
                        JSONObject itemAction = jsonObject.getJSONObject("action");
                        if (itemAction != null) {
                            // query 兼容 value 字段
                            itemAction.put("value", jsonObject.containsKey("value") ? jsonObject.getString("value") : jsonObject.getString("query"));
                        }
                    }
                    newData.add(jsonObject);
                }
                // items is written only when words is present and is an array; otherwise rawJson
                // keeps whatever items it already had.
                rawJson.put("items", newData);
            }
        }
        // Item-level raw JSON gets no bottom margin. Otherwise the module bottom margin token is
        // converted to dp and doubled, so a 12 dp result is stored as 24.0.
        rawJson.put("marginBottom", mPresenter.getModel().isItemRawJsonData() ? 0.0f : HomeUtils.pxToDp(presenter.getActivity(), SizeTokens.moduleMarginBottom) * 2.0f);
        // 平板且非横屏时保持两列
        boolean keepTwoColumns = DeviceUtils.isPad() && mPresenter.getActivity() != null && !LoginHelper.isLandscape(mPresenter.getActivity());
        // Four columns need responsive support and must not be a pad in portrait; an upright
        // tablet with responsive support still gets 2.
        rawJson.put("column", ResponsiveIntelligence.isResponsiveSupported() && !keepTwoColumns ? 4 : 2);
        // The configuration is read only when a render view exists; handleResponsive then
        // refreshes needHide in the component raw JSON.
        if (mPresenter.getView() != null && mPresenter.getView().getRenderView() != null) {
            handleResponsive(mPresenter.getView().getRenderView().getResources().getConfiguration());
        }
        return rawJson;
    }


    /**
     * Returns false only when the event lacks data or a view; any other event counts as handled,
     * even one whose value is missing or empty.
     */
    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent alveNiaEvent) {
        JSONObject data = alveNiaEvent.data;
        View view = alveNiaEvent.view;
        if (data == null || view == null) {
            return false;
        }
        if (data.containsKey("value")) {
            String value = data.getString("value");
            if (!TextUtils.isEmpty(value)) {
                // The old session id is captured before a new one is built and stored, so
                // aaid_before and aaid in trackInfo carry the previous and the new id.
                String aaid_before = SearchTrackUtils.aaid;
                String newAaid = SearchTrackUtils.buildSessionId();
                SearchTrackUtils.setAaid(newAaid);
                //获取report
                if ((data.containsKey("report") && data.getJSONObject("report") != null) &&
                        data.getJSONObject("report").containsKey("trackInfo")) {
                    //把这些参数都设置到 trackInfo 中去
                    JSONObject trackInfo = data.getJSONObject("report").getJSONObject("trackInfo");
                    // The trackInfo key can hold a null value; a fresh object is then put back
                    // into report so the fields written below are kept.
                    if (trackInfo == null) {
                        trackInfo = new JSONObject();
                        data.getJSONObject("report").put("trackInfo", trackInfo);
                    }
                    trackInfo.put("aaid_before", aaid_before);
                    trackInfo.put("keyword_before", GlobalConfig2.channel);
                    trackInfo.put("aaid", SearchTrackUtils.aaid);
                    trackInfo.put("keyword", value);
                    // Track params are read after trackInfo is filled, so the click tracker bound
                    // to the clicked view carries the new session fields.
                    Map<String, String> container = AlveNiaBasePresenter.getTrackParams(data);
                    SearchUtils.bindAutoTracker(presenter.getView().getRenderView(), view, container, "default_click_only");
                }
                //需要重置下 from 字段
                if (presenter.getIItem() != null && presenter.getIItem().getProperty() != null && presenter.getIItem().getProperty().data != null) {
                    // dataType comes from the item's property data: 2 sets source "11", 3 sets
                    // "10", and any other value sets "9", including a missing one, which
                    // getIntValue reads as 0.
                    int dataType = presenter.getIItem().getProperty().data.getIntValue("dataType");
                    switch (dataType) {
                        case 2:
                            SearchTrackUtils.setSearchFrom("11");
                            break;
                        case 3:
                            SearchTrackUtils.setSearchFrom("10");
                            break;
                        default:
                            SearchTrackUtils.setSearchFrom("9");
                            break;
                    }
                }
                // The event carries the clicked word under key, with targetScope container;
                // without a page context, the session and source updates above still take effect.
                if (presenter.getPageContext() != null) {
                    Event event = new Event("EVENT_SEARCH_AGAIN_ITEM_CLICK");
                    event.data = MiscUtils.buildParams("targetScope", "container",
                            "key", value);
                    presenter.getPageContext().getEventBus().post(event);
                }
            }
        }
        return true;
    }

    /**
     * 竖屏切横屏
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_configuration_changed", threadMode = ThreadMode.MAIN, sticky = true)
    public void onConfigurationChanged(Event event) {
        // Events whose payload is null are ignored.
        Map map = (Map) event.data;
        if (map == null) {
            return;
        }
        Configuration data = (Configuration) map.get("configuration");
        handleResponsive(data);
    }

    /**
     * 自适应处理，并不是每次都是简单的变化，有可能还需要特殊处理
     */
    private void handleResponsive(Configuration data) {
        // Nothing changes unless responsive layout is supported and the model holds
        // component-level raw JSON.
        if (!ResponsiveIntelligence.isResponsiveSupported()) {
            return;
        }
        if (!mPresenter.getModel().isComponentRawJsonData()) {
            return;
        }
        JSONObject card = null;
        if (mPresenter.getIItem() != null && mPresenter.getIItem().getComponent() != null && mPresenter.getIItem().getComponent().getProperty() != null) {
            card = mPresenter.getIItem().getComponent().getProperty().rawJson;
        }
        if (card == null) {
            return;
        }
        // needHide follows whether the right container is shown on the item's page, and is set
        // back to false when it is not, so it tracks each configuration change.
        if (mPresenter.getIItem() != null && SearchUtils.isRightContainerShown(mPresenter.getIItem().getPageContext())) {
            card.getJSONObject("data").put("needHide", true);
        } else {
            card.getJSONObject("data").put("needHide", false);
        }
        // Cleared on every pass that gets this far, whatever value needHide took.
        card.getJSONObject("data").put("alvenia_desire_json_status", false);
    }


    /**
     * 对应的页面销毁，需要取消事件监听
     */
    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDistory(Event event) {
        // The unregister call is wrapped so a missing page context or bus does not break teardown;
        // the stack trace prints only in debug builds.
        try {
            mPresenter.getPageContext().getEventBus().unregister(this);
        } catch (Exception e) {
            if(DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInit(AlveNiaCommonPresenter presenter) {
        super.onInit(presenter);
        this.mPresenter = presenter;
        // The isRegistered check keeps a repeated onInit from registering this object twice on the
        // same bus.
        if (!presenter.getPageContext().getEventBus().isRegistered(this)) {
            presenter.getPageContext().getEventBus().register(this);
        }
    }

    /**
     * Unlike the click path, this neither changes the session id nor binds a tracker; it only
     * fills trackInfo when report already contains that key.
     */
    @Override
    public void translateDoTrackTargetData(AlveNiaCommonPresenter presenter, GaiaXTrackEvent alveNiaEvent) {
        JSONObject data = alveNiaEvent.data;
        if (data == null) {
            return;
        }
        //获取report
        if ((data.containsKey("report") && data.getJSONObject("report") != null) &&
                data.getJSONObject("report").containsKey("trackInfo")) {
            //把这些参数都设置到 trackInfo 中去
            JSONObject trackInfo = data.getJSONObject("report").getJSONObject("trackInfo");
            // A null trackInfo is replaced as in doDispatchEvent. aaid is added only when absent,
            // so an id stamped on click is kept, while k is overwritten with the channel value
            // every time.
            if (trackInfo == null) {
                trackInfo = new JSONObject();
                data.getJSONObject("report").put("trackInfo", trackInfo);
            }
            // 增加 aaid 参数
            if (!trackInfo.containsKey("aaid")) {
                trackInfo.put("aaid", SearchTrackUtils.aaid);
            }
            // 增加 k 参数
            trackInfo.put("k", GlobalConfig2.channel);
        }
    }
}
