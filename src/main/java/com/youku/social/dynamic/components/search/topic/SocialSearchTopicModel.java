/*
 * Model for a topic search result: parseModel stores the item value, and every getter reads one
 * field from it. With no stored value, the text getters return empty strings and getAction returns
 * null, which the view and presenter treat as nothing to show or run.
 */
package com.youku.social.dynamic.components.search.topic;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class SocialSearchTopicModel
        extends AbsModel<ComponentItem>
        implements SocialSearchTopicContract$Model<ComponentItem> {
    /**
     * Set only by parseModel; it is null until then, or when the lookup finds nothing.
     */
    public BasicItemValue itemValue;

    @Override
    public String getParticipateText() {
        return null == itemValue ? "" : itemValue.participate;
    }

    @Override
    public String getInteractText() {
        return null == itemValue ? "" : itemValue.interact;
    }

    @Override
    public Action getAction() {
        return null == itemValue ? null : itemValue.action;
    }

    @Override
    public String getImageUrl() {
        return null == itemValue ? "" : itemValue.img;
    }

    @Override
    public void parseModel(ComponentItem itemData) {
        // Overwrites the previous value, so each bind reflects only the latest item.
        itemValue = DebugModule.getBasicItemValue(itemData);
    }

    @Override
    public String getTitle() {
        return null == itemValue ? "" : itemValue.title;
    }
}
