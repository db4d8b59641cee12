/*
 * Parses nothing; the user center presenter works from the item object alone.
 */
package com.youku.hihonor.ads.card.banner;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class UserCenterBannerAdModel extends AbsModel<ComponentItem> {
    @Override
    public void parseModel(ComponentItem data) {
        // ignore
    }
}
