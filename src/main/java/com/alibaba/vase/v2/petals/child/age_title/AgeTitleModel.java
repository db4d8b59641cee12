/*
 * Converts the parent component's property data into an AgeTitleDTO for AgeTitlePresenter to bind.
 */
package com.alibaba.vase.v2.petals.child.age_title;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.child.age_title.dto.AgeTitleDTO;
import com.youku.phone.child.vase.base.CModel;

public class AgeTitleModel extends CModel {

    /**
     * AgeTitlePresenter skips all binding while this is null.
     */
    public AgeTitleDTO dto;

    @Override
    public void parseModel(ComponentItem componentItem) {
        // Reads the component's property, not the item's own. If any link is null, dto keeps its
        // previous value.
        if (componentItem != null && componentItem.getComponent() != null && componentItem.getComponent().getProperty() != null
                && componentItem.getComponent().getProperty().data != null) {
            dto = componentItem.getComponent().getProperty().data.toJavaObject(AgeTitleDTO.class);
        }
    }

}
