/*
 * Parses nothing; the home banner presenter reads the item's raw JSON itself.
 */
package com.youku.hihonor.ads.card.banner;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class HomeBannerAdModel extends AbsModel<ComponentItem> {

    @Override
    public void parseModel(ComponentItem data) {
        // ignore
    }
}
