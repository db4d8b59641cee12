/*
 * Model paired with TabImgCardV under the shared container contract; parseModel reads nothing from
 * the item and getDTO returns null, so it keeps no state.
 */
package com.renvomex.searchsdk.new_arch.cards.tab_img;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.youku.arch.v2.view.AbsModel;

public class TabImgCardM extends AbsModel<ComponentItem> implements BaseCardRVContainerContract.Model<SearchBaseComponent, ComponentItem> {
    @Override
    public void parseModel(ComponentItem data) {
    }

    @Override
    public SearchBaseComponent getDTO() {
        return null;
    }
}
