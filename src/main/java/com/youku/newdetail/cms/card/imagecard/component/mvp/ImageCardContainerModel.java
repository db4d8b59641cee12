/*
 * Holds no parsed fields; parseModel only raises dataChanged so the presenter can tell that new
 * data arrived.
 */
package com.youku.newdetail.cms.card.imagecard.component.mvp;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class ImageCardContainerModel extends AbsModel<ComponentItem> {

    public boolean dataChanged = false;

    @Override
    public void parseModel(ComponentItem modelData) {
        dataChanged = true;
    }
}
