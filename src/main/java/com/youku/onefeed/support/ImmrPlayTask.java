/*
 * Inserts a card node next to the current item on the DOM thread, then scrolls the delegate's list
 * to the stored position through a ScrollRunnable. A gray config switch decides the order. With it
 * on, the scroll is given to the insert as its callback; otherwise it is posted to the UI thread
 * right after the insert call returns.
 */
package com.youku.onefeed.support;

import app.core.arch.item.ComponentItem;
import app.feature.feedkit.util.FeedPlayUtils;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.feature.remote.config.store.core.Engine;

import com.youku.arch.v2.core.Node;

public class ImmrPlayTask implements Runnable {

    public final FeedImmrFlowPlayDelegate delegate;

    public final int position;

    public final ComponentItem currentItem;

    public final boolean playNext;

    public final Node node;

    public ImmrPlayTask(FeedImmrFlowPlayDelegate feedImmrFlowPlayDelegate, int itemPosition, ComponentItem componentItem, boolean isPlayNext, Node node) {
        this.delegate = feedImmrFlowPlayDelegate;
        this.position = itemPosition;
        this.currentItem = componentItem;
        this.playNext = isPlayNext;
        this.node = node;
    }

    @Override // java.lang.Runnable
    public void run() {
        ScrollRunnable scrollRunnable = new ScrollRunnable(this);
        boolean isPlayNext = this.playNext;
        ConfigStore configStore = Engine.ConfigStoreHolder.GrayConfig;
        configStore.load();
        // The switch value is read fresh from the gray config store on each run.
        boolean switchOn = "1".equals(configStore.values.get("021_immr_flow_play_bugfix"));
        // With the switch on, the scroll is handed over as the insert callback; otherwise it is posted right away.
        FeedPlayUtils.insertCardNode(null, this.currentItem, isPlayNext ? 0 : -1, this.node, false, switchOn ? scrollRunnable : null);
        configStore.load();
        if (!switchOn) {
            // Without the switch, the scroll does not wait for the insert's callback.
            this.delegate.hostFragment.getPageContext().runOnUIThread(scrollRunnable);
        }
    }
}
