package com.youku.onefeed.support;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.main.feed.common.util.FeedUtils;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles immersive-flow play requests by inserting a card node next to the current item, or else
 * by scrolling to a position.
 */
public abstract class FeedImmrFlowPlayDelegate extends FeedBaseDelegate {
    /**
     * With both a node and a current item, it sets hasInsertList to "1" on the value, so a later
     * request for the same value does not take its card node again, then inserts on the DOM
     * thread. Otherwise it only scrolls to i2.
     */
    public void playWithNode(FeedItemValue feedItemValue, Node node, boolean z2, int i2) {
        if (node != null) {
            ComponentItem currentItem = getCurrentItem();
            if (currentItem != null) {
                if (feedItemValue.extend == null) {
                    feedItemValue.extend = new HashMap();
                }
                feedItemValue.extend.put("hasInsertList", "1");
                this.hostFragment.getPageContext().runOnDomThread(new ImmrPlayTask(this, i2, currentItem, z2, node));
                return;
            }
        }
        scrollToIndex(i2);
    }

    // Called after scrolling to an index; subclasses may override.
    public void onPostScroll(RecyclerView recyclerView, int i2) {
    }

    /**
     * onPostScroll gets 0, not the index, and only on the LinearLayoutManager path.
     */
    public void scrollToIndex(int i2) {
        if (this.hostFragment != null && this.hostFragment.getRecyclerView() != null) {
            if (this.hostFragment.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) this.hostFragment.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(i2, 0);
                this.hostFragment.getRecyclerView().post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        FeedImmrFlowPlayDelegate feedImmrFlowPlayDelegate = FeedImmrFlowPlayDelegate.this;
                        feedImmrFlowPlayDelegate.onPostScroll(feedImmrFlowPlayDelegate.hostFragment.getRecyclerView(), 0);
                    }
                });
                return;
            }
            this.hostFragment.getRecyclerView().scrollToPosition(i2);
        }
    }

    @Subscribe(eventType = {"kubus://smallvideo/on_full_immr_flow_play"})
    public void onFullImmrFlowPlay(Event event) {
        if (event != null) {
            Object obj = event.data;
            if (obj instanceof Map) {
                Map map = (Map) obj;
                final FeedItemValue feedItemValue = (FeedItemValue) map.get("feedItemValue");
                String str = (String) map.get("recommendList");
                // The playNext entry must be present: a missing value throws on unboxing.
                final boolean booleanValue = ((Boolean) map.get("playNext")).booleanValue();
                Node node = null;
                int i3;
                // Left early once the neighbouring card with the same video is found.
                found:
                {
                    // With recommendList "1", it steps one component at a time forward (playNext)
                    // or backward, stopping at the module edge. A neighbour with the same vid
                    // leaves its component index in i3. Otherwise i3 is the current position, plus
                    // 1 when playNext.
                    if ("1".equals(str)) {
                        Map<String, String> map2 = feedItemValue.extend;
                        if (map2 == null || !"1".equals(map2.get("hasInsertList"))) {
                            node = (Node) map.get("cardNode");
                        }
                        ComponentItem currentItem = getCurrentItem();
                        int i2 = getCurrentPosition();
                        if (node == null && currentItem != null) {
                            try {
                                List components = currentItem.getModule().getComponents();
                                int i4 = booleanValue ? 1 : -1;
                                i3 = currentItem.getCoordinate().positionIndex;
                                while (true) {
                                    i3 += i4;
                                    if (i3 < 0 || i3 >= components.size()) {
                                        break;
                                    }
                                    ModuleComponent moduleComponent = (ModuleComponent) components.get(i3);
                                    if (!(moduleComponent == null || moduleComponent.getItems() == null)) {
                                        String itemVid = FeedUtils.getItemVid((ComponentItem) moduleComponent.getItems().get(0));
                                        if (!TextUtils.isEmpty(itemVid) && itemVid.equals(FeedUtils.getVid(feedItemValue))) {
                                            break found;
                                        }
                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        i3 = booleanValue ? i2 + 1 : i2;
                    } else {
                        // Otherwise the event must carry position, or unboxing throws.
                        i3 = ((Integer) map.get("position")).intValue();
                    }
                }
                final Node cardNode = node;
                final int position = i3;
                this.hostFragment.getPageContext().runOnUIThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        FeedImmrFlowPlayDelegate.this.playWithNode(feedItemValue, cardNode, booleanValue, position);
                    }
                });
            }
        }
    }

    public abstract int getCurrentPosition();

    public abstract ComponentItem getCurrentItem();
}
