/*
 * Model for the search "more" entry: parseModel stores the item value, and both getters read from
 * it, falling back when no value is stored.
 */
package com.youku.social.dynamic.components.search.more;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class SocialSearchMoreModel
        extends AbsModel<ComponentItem<BasicItemValue>>
        implements SocialSearchMoreContract$Model<ComponentItem<BasicItemValue>> {

    /**
     * Null until parseModel runs, or when the lookup returns null; each getter then returns its
     * fallback, a null action or empty text.
     */
    public BasicItemValue itemValue;

    @Override
    public Action getAction() {
        return null == itemValue ? null : itemValue.action;
    }

    @Override
    public String getMoreText() {
        // The fallback is empty rather than null, but a stored item's title may itself be null;
        // the view ignores both.
        return null == itemValue ? "" : itemValue.title;
    }

    @Override
    public void parseModel(ComponentItem itemData) {
        // Replaces any earlier value, so a rebound item shows only the new data.
        itemValue = DebugModule.getBasicItemValue(itemData);
    }
}
