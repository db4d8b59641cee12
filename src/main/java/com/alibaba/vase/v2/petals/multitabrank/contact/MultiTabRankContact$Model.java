/*
 * Interface for the data a multi-tab rank card exposes: a description, its items, and flags for
 * auto-play, first tab, "show more" and tab switching.
 */
package com.alibaba.vase.v2.petals.multitabrank.contact;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface MultiTabRankContact$Model<D extends ComponentItem> extends IContract$Model<D> {

    String getDesc();

    List<ComponentItem> getItems();

    boolean isAutoPlay();

    boolean isFirstTab();

    boolean isShowMore();

    boolean isTabSwitchable();
}
