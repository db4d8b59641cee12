/*
 * Model contract for the ad card: it exposes the parsed item, its extend map and the autoplay
 * choice, plus an update flag that needUpdate reads and clearUpdateFlag resets.
 */
package com.alibaba.vase.v2.petals.feeducad.contract;

import app.base.ui.common.feed.ad.AdItemHost;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

import java.util.Map;

public interface FeedUCAdContract$Model<D extends ComponentItem> extends IContract$Model<D>, AdItemHost {
    void clearUpdateFlag();

    ComponentItem getIItem();

    Map<String, String> getItemExtend();

    boolean isAutoPlay();

    boolean needUpdate();
}
