/*
 * Model for the screen-on component; parseModel is empty, so the presenter reads the item itself.
 */
package com.youku.sport.components.sportscreenon.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class ScreenOnModel extends AbsModel<ComponentItem> {
    @Override
    public void parseModel(ComponentItem _data) {

    }
}
