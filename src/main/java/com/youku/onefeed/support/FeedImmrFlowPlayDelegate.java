/*
 * Handles a request to play a card in the full immersive flow. onFullImmrFlowPlay picks a target
 * index, and maybe a card node, from the event map. playWithNode then runs on the UI thread. There
 * it either hands insertion and scrolling to an ImmrPlayTask on the DOM thread or only scrolls.
 * Subclasses supply the current item and position, and the hasInsertList extend flag marks values
 * whose node was already inserted.
 */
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

public abstract class FeedImmrFlowPlayDelegate extends FeedBaseDelegate {
    /**
     * With both a node and a current item, it sets hasInsertList to "1" on the value, so a later
     * request for the same value does not take its card node again, then inserts on the DOM
     * thread. Otherwise it only scrolls to index.
     */
    public void playWithNode(FeedItemValue feedItemValue, Node node, boolean playNext, int index) {
        if (node != null) {
            ComponentItem currentItem = getCurrentItem();
            if (currentItem != null) {
                if (feedItemValue.extend == null) {
                    feedItemValue.extend = new HashMap();
                }
                feedItemValue.extend.put("hasInsertList", "1");
                // ImmrPlayTask inserts the node next to currentItem and then scrolls to index.
                this.hostFragment.getPageContext().runOnDomThread(new ImmrPlayTask(this, index, currentItem, playNext, node));
                return;
            }
        }
        // Reached with no node or no current item; only a scroll happens.
        scrollToIndex(index);
    }

    // Called after scrolling to an index; subclasses may override.
    public void onPostScroll(RecyclerView recyclerView, int index) {
    }

    /**
     * A LinearLayoutManager puts the card's top at offset 0 and then posts onPostScroll. Other
     * layout managers scroll plainly without onPostScroll, and nothing happens when the host or
     * its list is missing.
     */
    public void scrollToIndex(int index) {
        if (this.hostFragment != null && this.hostFragment.getRecyclerView() != null) {
            if (this.hostFragment.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) this.hostFragment.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(index, 0);
                this.hostFragment.getRecyclerView().post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        FeedImmrFlowPlayDelegate feedImmrFlowPlayDelegate = FeedImmrFlowPlayDelegate.this;
                        feedImmrFlowPlayDelegate.onPostScroll(feedImmrFlowPlayDelegate.hostFragment.getRecyclerView(), 0);
                    }
                });
                return;
            }
            this.hostFragment.getRecyclerView().scrollToPosition(index);
        }
    }

    @Subscribe(eventType = {"kubus://smallvideo/on_full_immr_flow_play"})
    public void onFullImmrFlowPlay(Event event) {
        if (event != null) {
            Object data = event.data;
            if (data instanceof Map) {
                // Map keys read: feedItemValue, recommendList, playNext, cardNode and position.
                Map map = (Map) data;
                final FeedItemValue feedItemValue = (FeedItemValue) map.get("feedItemValue");
                String recommendList = (String) map.get("recommendList");
                final boolean booleanValue = ((Boolean) map.get("playNext")).booleanValue();
                Node node = null;
                int targetIndex;
                // Left early once the neighbouring card with the same video is found.
                found:
                {
                    // With recommendList "1", it steps one component at a time forward (playNext)
                    // or backward, stopping at the module edge. A neighbour with the same vid
                    // leaves its component index in targetIndex. Otherwise targetIndex is the current position, plus
                    // 1 when playNext.
                    if ("1".equals(recommendList)) {
                        Map<String, String> extend = feedItemValue.extend;
                        // A node is taken only if none was inserted yet for this value.
                        if (extend == null || !"1".equals(extend.get("hasInsertList"))) {
                            node = (Node) map.get("cardNode");
                        }
                        ComponentItem currentItem = getCurrentItem();
                        int currentPosition = getCurrentPosition();
                        // The neighbour search runs only when no node will be inserted.
                        if (node == null && currentItem != null) {
                            try {
                                List components = currentItem.getModule().getComponents();
                                int step = booleanValue ? 1 : -1;
                                // Example: positionIndex 3 with playNext checks 4, 5 and so on; if
                                // component 5's first item has the same vid, targetIndex stays 5.
                                targetIndex = currentItem.getCoordinate().positionIndex;
                                while (true) {
                                    targetIndex += step;
                                    if (targetIndex < 0 || targetIndex >= components.size()) {
                                        break;
                                    }
                                    ModuleComponent moduleComponent = (ModuleComponent) components.get(targetIndex);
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
                        // Reached with no match, a node, no current item or a search error.
                        // Example: currentPosition 7 gives 8 with playNext, 7 without.
                        targetIndex = booleanValue ? currentPosition + 1 : currentPosition;
                    } else {
                        targetIndex = ((Integer) map.get("position")).intValue();
                    }
                }
                // Final copies are needed for capture by the UI-thread runnable.
                final Node cardNode = node;
                final int position = targetIndex;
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
