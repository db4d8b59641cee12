/*
 * Finds smart-ad placeholders in a feed module and requests ads for them. On a refresh event it
 * saves the module and walks every component item: big-type items are replaced with type 12042 and
 * small-type items are queued. On a next-page event it walks the grandchildren of the new level-1
 * node, retypes small ones to 12041 and queues them. Each queue becomes a single FeedLoader
 * request for getSlotId(), which subclasses override, handled by a SmartAdFillCallback. Loaded ads
 * go into a static cache that is emptied when the fragment is destroyed.
 */
package com.youku.hihonor.ads.delegate;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.util.common.JsonHelper;
import app.feed.player.util.FeedPlayerUtils;
import ad.honor.feed.SmartAdFillCallback;
import app.ad.cardinfo.AdCardInfo;
import ads.feed.render.FeedAdItem;
import ads.feed.render.FeedLoader;
import ads.config.AdLogConfig;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.hihonor.ads.config.SlotID;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HonorSmartAdDelegate implements IDelegate {

    public GenericFragment fragment;
    public GenericModule module;
    /**
     * Static, so it is shared by this class and every subclass that does not override cacheAd and
     * clearAds; destroying one page clears ads cached for the others.
     */
    public static final Map<String, FeedAdItem> adCache = new ConcurrentHashMap<>();

    @Override
    public void setDelegatedContainer(Object o) {
        fragment = (GenericFragment) o;

        // This must run before any event arrives, because every handler uses fragment.
        fragment.getPageContext().getEventBus().register(this);
    }

    /**
     * 页面视图被创建
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_view_created", threadMode = ThreadMode.MAIN)
    public void onViewCreated(Event event) {

    }

    /**
     * 页面被销毁
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        if (fragment.getPageContext().getEventBus().isRegistered(this)) {
            fragment.getPageContext().getEventBus().unregister(this);
        }
        // 清空广告数据
        clearAds();
    }

    /**
     * Defaults to HOME_SMALL; both load paths ask this method, so an override redirects them
     * together.
     */
    public SlotID getSlotId() {
        return SlotID.HOME_SMALL;
    }

    @Subscribe(eventType = {"kubus://youku/detail/feed_module/net_data_refresh", "kubus://youku/home/feed_module/net_data_refresh"})
    public void onFeedModuleNetDataRefresh(Event event) {
        try {
            // If the payload is not a HashMap, the exception is caught and module keeps its
            // previous value, which may come from an earlier event.
            HashMap map = (HashMap) event.data;
            module = (GenericModule) map.get("module");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Without a module, this handler and next-page handling both do nothing.
        if (module == null) {
            return;
        }

        final ArrayList<AdCardInfo> infoList = new ArrayList<>();
        final List baseList = module.getComponents();
        for (final Iterator it = baseList.iterator(); it.hasNext(); ) {
            ModuleComponent base = (ModuleComponent) it.next();
            for (ComponentItem node : ((List<ComponentItem>) base.getItems())) {
                // The first item whose data.action.report.isCache is true ends the whole handler,
                // so this refresh makes no request even if small items were already queued.
                final boolean isCache = node.getProperty() != null && JsonHelper.getBoolean(node.getProperty().rawJson, "data.action.report.isCache");
                if (isCache) { // 缓存数据不处理
                    boolean debugLogEnabled = AdLogConfig.debugLogEnabled;
                    return;
                }

                String type = null;
                if (node.getProperty() != null && node.getProperty().data != null) {
                    String json = node.getProperty().data.getString("adCardInfo");
                    if (!TextUtils.isEmpty(json)) {
                        final JSONObject adCardInfoObj = JSON.parseObject(json);
                        type = adCardInfoObj.getString("type");
                    }
                }
                // Small items are queued with the item as pageHolder; big items are replaced in
                // place with type 12042 and request no ad.
                if ("small".equals(type)) {
                    AdCardInfo adCardInfo = new AdCardInfo();
                    adCardInfo.pageHolder = node;
                    infoList.add(adCardInfo);
                } else if ("big".equals(type)) {
                    String title = node.getProperty().getData().getString("title");
                    FeedPlayerUtils.replaceItemWithType(node, 12042);
                }
            }
        }
        // One request with count 1 and page index 1 covers every queued item.
        if (!infoList.isEmpty()) {
            final SlotID slotId = getSlotId();
            new FeedLoader(fragment.requireContext()).loadFeed(slotId, 1, new SmartAdFillCallback(this, infoList, 1, slotId));
        }
    }

    @Subscribe(eventType = {"kubus://youku/detail/feed_module/next_page_loaded", "kubus://youku/home/feed_module/next_page_loaded"})
    public void onFeedModuleNextPageLoaded(Event event) {
        // A module saved by an earlier refresh event is required; until then, next pages are
        // ignored.
        if (module == null) {
            return;
        }
        HashMap map = (HashMap) event.data;
        Node node = (Node) map.get("node");
        // Only a level-1 node is processed; otherwise whether the node was null is logged.
        if (node == null || node.getLevel() != 1) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("当前页node不符合要求， isNull = "), (node == null), "HonorSmartAdDelegate");
            return;
        }

        // The payload must hold an integer index; a missing one fails when unboxed.
        final int index = (int) map.get("index");

        final List<Node> nodes = node.getChildren();
        ArrayList<AdCardInfo> infoList = new ArrayList<>();

        if (nodes != null) {
            final int size = nodes.size();
            for (Node t : nodes) {

                // Ad cards are searched for one level down, among each child's children.
                for (Node t1 : t.getChildren()) {
                    String adCardInfoJson = t1.getData().getString("adCardInfo");
                    String type = null;
                    if (!TextUtils.isEmpty(adCardInfoJson)) {
                        final JSONObject adCardInfoObj = JSON.parseObject(adCardInfoJson);
                        type = adCardInfoObj.getString("type");
                    }

                    // Unlike the refresh path, small items are retyped to 12041 before any ad
                    // arrives, and they are referenced through node rather than pageHolder.
                    if ("small".equals(type)) {
                        t1.setType(12041);

                        AdCardInfo adCardInfo = new AdCardInfo();
                        adCardInfo.node = t1;
                        infoList.add(adCardInfo);
                    }
                }

            }
        }

        if (!infoList.isEmpty()) {
            final SlotID slotId = getSlotId();
            // The event's index is passed to the callback instead of the fixed 1 used on refresh.
            new FeedLoader(fragment.requireContext()).loadFeed(slotId, 1, new SmartAdFillCallback(this, infoList, index, slotId));
        }
    }

    /**
     * Keyed by uuid, so a later ad with the same uuid replaces the earlier one.
     */
    public void cacheAd(FeedAdItem ad) {
        adCache.put(ad.uuid, ad);
    }

    public void clearAds() {
        adCache.clear();
    }
}
