/*
 * Presents the related-search card. It renders the model's DTO once for each newly bound item. A
 * tap on a suggested keyword starts a new search session and writes tracking data. The card
 * removes its own item when a removal event arrives on the page event bus. initView has to run
 * before onRemoveEvent can fire, because initView is where the presenter registers with that bus.
 */
package com.renvomex.searchsdk.new_arch.cards.instance_recommend;

import android.view.View;

import search.util.SearchUtils;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.cards.instance_recommend.dto.RelatedRecommendSearchItemDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;

/**
 * 相关搜索 Presenter
 */

public class RelatedRecommendSearchP extends CardBasePresenter<RelatedRecommendSearchM, RelatedRecommendSearchV, ComponentItem> {

    public RelatedRecommendSearchP(String showId, String schemeUrl, View renderView, IService service, String pageName) {
        super(showId, schemeUrl, renderView, service, pageName);
    }

    @Override
    public void initView(ComponentItem data) {
        // mDataID keeps the hash of the last rendered item, so binding the same item again skips
        // both rendering and registration.
        if (mDataID != data.hashCode()) {
            mDataID = data.hashCode();
            mView.render(mModel.getDTO());
            // The registration check stops repeated binds of new items from subscribing the
            // presenter twice.
            if (!getPageContext().getEventBus().isRegistered(this)) {
                getPageContext().getEventBus().register(this);
            }
        }
    }

    public void onItemClick(View view, RelatedRecommendSearchItemDTO item) {
        if (item == null) {
            return;
        }

        // The previous session id is read before setAaid replaces it, so the tracking map can
        // report both the new session and the one it came from.
        String oldAaid = SearchTrackUtils.aaid;
        String newAaid = SearchTrackUtils.buildSessionId();

        String oldKeyword = GlobalConfig2.channel; // 点击前的关键字

        SearchTrackUtils.setAaid(newAaid);
        SearchTrackUtils.setSearchFrom("11");

        HashMap<String, Object> event = new HashMap<>();
        event.put("targetScope", "container");
        event.put("key", item.title);
        // Asks the container to run a fresh search for the tapped keyword's title.
        mService.invokeService("EVENT_SEARCH_AGAIN_ITEM_CLICK", event);

        HashMap<String, String> map = new HashMap<>();
        map.put("aaid", newAaid);
        map.put("aaid_rmdsearch", oldAaid);
        map.put("keyword", item.title);
        map.put("engine", SearchTrackUtils.engine);

        map.put("aaid_before", oldAaid);
        map.put("keyword_before", oldKeyword);
        map.put("soku_test_ab", GlobalConfig2.tagKey);

        // The tracking fields are written into the item before the click tracker is bound, so
        // buildTrackMap can include them.
        item.updateTrackInfoStr(map);
        AbsPresenter.bindAutoTracker(view, SearchUtils.buildTrackMap(item), "default_click_only");
    }

    @Subscribe(eventType = {"EVENT_REMOVE_INSTANCE_RECOMMEND_COMPONENT"}, threadMode = ThreadMode.BACKGROUND)
    public void onRemoveEvent(Event event) {
        // This runs on a background thread, and removal is skipped while no item is held.
        if (mData != null) {
            mData.getComponent().removeItem(mData, true);
        }
    }
}
