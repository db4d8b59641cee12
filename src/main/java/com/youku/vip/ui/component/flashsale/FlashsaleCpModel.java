/*
 * Reads the flash-sale component's child nodes and its theme image URLs out of a ComponentItem.
 * parseModel stores the item and its children. The getters read from that stored item.
 */
package com.youku.vip.ui.component.flashsale;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class FlashsaleCpModel extends AbsModel<ComponentItem> implements FlashsaleCpContract$Model<ComponentItem> {

    public List<Node> dataList;
    public ComponentItem componentData;

    /**
     * Any failure along the lookup chain returns "" instead of throwing. That includes a null
     * componentData before parseModel has run.
     */
    @Override
    public String getDarkImg() {
        try {
            return componentData.getComponent().getProperty().getData().getString("darkImg");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Null until parseModel has found a complete component and property chain.
     */
    @Override
    public List<Node> getDataList() {
        return this.dataList;
    }

    @Override
    public String getLightImg() {
        try {
            return componentData.getComponent().getProperty().getData().getString("lightImg");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // When the chain is incomplete, both fields keep their earlier values rather than being
        // cleared.
        if (componentItem != null && componentItem.getComponent() != null && componentItem.getComponent().getProperty() != null) {
            this.dataList = componentItem.getComponent().getProperty().getChildren();
            this.componentData = componentItem;
        }
    }
}
