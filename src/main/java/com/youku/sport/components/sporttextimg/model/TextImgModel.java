/*
 * Model for the text-image component; parseModel is empty, so TextImgPresenter reads items
 * straight from the ComponentItem it receives.
 */
package com.youku.sport.components.sporttextimg.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;
import com.youku.sport.components.sporttextimg.contract.TextImgContract$Model;

public class TextImgModel extends AbsModel<ComponentItem> implements TextImgContract$Model<ComponentItem> {

    @Override
    public void parseModel(ComponentItem data) {

    }
}
