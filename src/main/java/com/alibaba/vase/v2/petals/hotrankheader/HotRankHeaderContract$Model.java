/*
 * Read-only accessors a hot-rank header model exposes: background image, icon, text and two
 * gradient colors.
 */
package com.alibaba.vase.v2.petals.hotrankheader;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface HotRankHeaderContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getImageUrl();

    String getIcon();

    String getText();

    int getGradientStartColor();

    int getGradientEndColor();
}
