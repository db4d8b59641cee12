/*
 * Converts the item's own property data, not its component's, into an AgeVideoDTO for
 * AgeVideoPresenter.
 */
package com.alibaba.vase.v2.petals.child.age_video;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.child.age_video.dto.AgeVideoDTO;
import com.youku.phone.child.vase.base.CModel;

public class AgeVideoModel extends CModel {

    public AgeVideoDTO dto;

    @Override
    public void parseModel(ComponentItem componentItem) {
        // If the item, its property or the data is null, dto keeps its previous value.
        if (componentItem != null && componentItem.getProperty() != null
                && componentItem.getProperty().data != null) {
            dto = componentItem.getProperty().data.toJavaObject(AgeVideoDTO.class);
        }
    }

}
