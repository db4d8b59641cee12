/*
 * An empty model for the ad card: parseModel keeps nothing, so the presenter reads the ad string
 * from the item's property itself.
 */
package com.renvomex.searchsdk.new_arch.cards.yk_ad_lb;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

public class YkAdLbM extends AbsModel<ComponentItem> implements YkAdLbContract.Model<BasicItemValue, ComponentItem>  {
    @Override
    public void parseModel(ComponentItem componentItem) {

    }
}
