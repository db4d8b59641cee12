/*
 * Holds the item value that parseModel extracts from the component item, and serves its image,
 * title and subtitle to the presenter. While no item is held, each of those getters returns null.
 * The click action comes from the same item through DebugModule, so parseModel has to run before
 * any getter returns data.
 */
package com.alibaba.vase.v2.petals.startItem.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.startItem.contract.StarItemContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class StarItemModel extends AbsModel<ComponentItem> implements StarItemContract$Model<ComponentItem> {

    public BasicItemValue item;

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(item);
    }

    @Override
    public String getIcon() {
        return item == null ? null : item.img;
    }

    @Override
    public String getSubtitle() {
        return item == null ? null : item.subtitle;
    }

    @Override
    public String getTitle() {
        return item == null ? null : item.title;
    }

    @Override
    public void parseModel(ComponentItem data) {
        item = DebugModule.getBasicItemValue(data);
    }
}
