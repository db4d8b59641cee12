/*
 * Holds the circle footer's data. parseModel pulls a basic item value from the component and keeps
 * it along with its title. The getters then hand the item's action and the title to the presenter.
 */
package com.youku.social.dynamic.components.feed.circlefooter.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;
import com.youku.social.dynamic.components.feed.circlefooter.contract.FooterCircleContract$Model;

public class FooterCircleModel extends AbsModel<ComponentItem> implements FooterCircleContract$Model<ComponentItem> {
    public BasicItemValue item;
    public String title;

    @Override // com.youku.social.dynamic.components.feed.circlefooter.contract.FooterCircleContract$Model
    public Action getAction() {
        // Returns null when no item was parsed, so callers must check before navigating.
        return this.item != null ? this.item.action : null;
    }

    @Override // com.youku.social.dynamic.components.feed.circlefooter.contract.FooterCircleContract$Model
    public String getTitle() {
        return this.title;
    }

    @Override
    public void parseModel(ComponentItem component) {
        BasicItemValue basicItemValue = DebugModule.getBasicItemValue(component);
        this.item = basicItemValue;
        // The title is replaced only when an item is found; if a later parse finds none, the item
        // becomes null but the earlier title stays.
        if (basicItemValue != null) {
            this.title = basicItemValue.title;
        }
    }
}
