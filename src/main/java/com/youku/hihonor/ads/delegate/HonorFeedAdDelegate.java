/*
 * Scans feed responses for nodes whose adCardInfo has adCardType 3, records each one with the id
 * of the node before it, then requests one ad for the FEED slot through a fill callback that
 * receives the records. onDataResult accepts two response shapes: data.nodes holding a list of
 * traces that each carry their own nodes, or module data under data.<mscode>.data. The fragment
 * set in setDelegatedContainer supplies both the event bus and the Context the loader needs.
 */
package com.youku.hihonor.ads.delegate;

import android.text.TextUtils;

import c.q0.g4.util.AppUtils2;
import app.ad.negfeedback.JsonWrapper;
import ad.honor.feed.FeedAdFillCallback;
import ad.honor.feed.NodeInfoConsumer;
import ads.feed.render.FeedAdItem;
import ads.feed.render.FeedLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.hihonor.ads.config.SlotID;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 信息流
 *
 * @See SlotID#FEED
 */
public class HonorFeedAdDelegate implements IDelegate {
    public GenericFragment fragment;

    /**
     * Static, so every instance shares one map and its contents outlive any single fragment.
     */
    public static final Map<String, FeedAdItem> feedAds = new ConcurrentHashMap<>();

    @Override
    public void setDelegatedContainer(Object o) {
        fragment = (GenericFragment) o;

        // Because of this check, a second call to setDelegatedContainer does not register the
        // delegate twice.
        if (!fragment.getPageContext().getEventBus().isRegistered(this)) {
            fragment.getPageContext().getEventBus().register(this);
        }
    }

    /**
     * 数据到达，使用广告数据替换原有数据
     */
    @Subscribe(eventType = "kubus://smallvideo/filter_module_data", threadMode = ThreadMode.POSTING)
    public void onDataResult(Event event) {
        final JSONObject response = ((IResponse) event.data).getJsonObject();
        // The response must contain a data object. If data.nodes exists, each entry is treated as
        // a trace and its nodes are requested with isChannel true.
        final JSONArray traces = response.getJSONObject("data").getJSONArray("nodes");
        if (traces != null) {
            for (int i = 0; i < traces.size(); i++) {
                requestAds(traces.getJSONObject(i).getJSONArray("nodes"), true);
            }
        } else {
            // Otherwise the module data is looked up at data.<mscode>.data; if no object is found
            // there, nothing is requested.
            final String mscode = AppUtils2.getMscodeOrDefault();
            final JsonWrapper wrapper = new JsonWrapper(response, true);
            final JsonWrapper dataWrapper = wrapper.getChild("data");
            final JsonWrapper childWrapper = dataWrapper.getChild(mscode);
            final JSONObject moduleData = childWrapper.getTyped("data", JSONObject.class);
            if (moduleData == null) {
                return;
            }
            final JSONArray nodes = moduleData.getJSONArray("nodes");
            if (nodes != null) {
                requestAds(nodes, false);
            }
        }
    }

    /**
     * Record of one ad-card node: the id of the node just before it, the node JSON itself, and
     * whether it is near the top of a channel list.
     */
    public static class NodeInfo {
        public int previousId;
        public JSONObject node;
        public boolean isTop;

        /**
         * Writes {"id": json} as adCardInfoExt into the data of the node's first child, changing
         * the response JSON in place.
         */
        public void setAdCardInfoExt(final String json) {
            JSONObject obj = new JSONObject() {
                {
                    put("id", json);
                }
            };
            this.node.getJSONArray("nodes").getJSONObject(0).getJSONObject("data").put("adCardInfoExt", obj);
        }
    }

    /**
     * Each element must have a nodes array whose first entry has a data object. That entry's
     * adCardInfo string, when present, is parsed to read adCardType.
     */
    public final void requestAds(final JSONArray nodes, final boolean isChannel) {
        final ArrayList<NodeInfo> infoList = new ArrayList<>();
        JSONObject previousObj = null;
        for (int i = 0; i < nodes.size(); i++) {
            final JSONObject data = nodes.getJSONObject(i);
            final JSONObject firstNode = data.getJSONArray("nodes").getJSONObject(0);
            final String adCardInfoStr = firstNode.getJSONObject("data").getString("adCardInfo");
            String adCardType = null;
            if (!TextUtils.isEmpty(adCardInfoStr)) {
                final JSONObject adCardInfoObj = JSON.parseObject(adCardInfoStr);
                adCardType = adCardInfoObj.getString("adCardType");
            }
            // Only adCardType "3" is collected. A node with no adCardInfo gets a null type and is
            // skipped, but it still becomes previousObj.
            if ("3".equals(adCardType)) {
                final NodeInfo info = new NodeInfo();
                info.node = data;
                // previousId stays 0 for the first element or when the preceding node has no
                // integer id; for example, a node with id 10 followed by an ad card gives that
                // card previousId 10.
                int previousId = 0;
                if (previousObj != null) {
                    Integer pid = previousObj.getInteger("id");
                    if (pid != null) {
                        previousId = pid;
                    }
                }
                info.previousId = previousId;
                // In the trace shape, only positions 0 and 1 are marked as top.
                if (isChannel && i <= 1) {
                    info.isTop = true;
                }
                infoList.add(info);
            }
            String name = firstNode.getJSONObject("data").getString("title");
            String traceName = firstNode.getString("level");
            String moduleTitle = traceName + " " + firstNode.getInteger("type") + " " + name + " " + adCardInfoStr + " " + data.getInteger("id");
            // previousObj is updated for every node, ad or not, so previousId always refers to the
            // node immediately before.
            previousObj = data;
        }

        // Nothing is loaded when no ad cards were found. Otherwise each record first passes
        // through NodeInfoConsumer with the full nodes array, then a single ad (count 1) is
        // requested. In the trace shape this happens once per trace.
        if (!infoList.isEmpty()) {
            infoList.forEach(new NodeInfoConsumer(nodes));
            // 通过广告加载器请求广告
            new FeedLoader(fragment.requireContext()).loadFeed(SlotID.FEED, 1, new FeedAdFillCallback(this, infoList));
        }
    }

    /**
     * 页面被销毁
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.POSTING)
    public void onPageDestroy(Event event) {
        if (fragment.getPageContext().getEventBus().isRegistered(this)) {
            fragment.getPageContext().getEventBus().unregister(this);
        }
    }

}
