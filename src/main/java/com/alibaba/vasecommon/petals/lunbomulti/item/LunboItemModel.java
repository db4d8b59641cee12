/*
 * parseModel fills this model from a ComponentItem with its component and a BasicItemValue fetched
 * through DebugModule. The getters derive title and preview video id from that value and return
 * null when it or its preview is absent. enableNewLine is fixed at false.
 */
package com.alibaba.vasecommon.petals.lunbomulti.item;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

public class LunboItemModel extends AbsModel<ComponentItem> implements LunboItemContract$Model<ComponentItem> {
    public ModuleComponent component;
    public BasicItemValue itemValue;

    @Override
    public ModuleComponent getComponent() {
        return component;
    }

    @Override
    public BasicItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public String getTitle() {
        return itemValue != null ? itemValue.title : null;
    }

    @Override
    public String getVideoId() {
        if (itemValue != null) {
            PreviewDTO preview = itemValue.preview;
            if (preview != null) {
                return preview.vid;
            }
        }
        return null;
    }

    @Override
    public boolean enableNewLine() {
        return false;
    }

    @Override
    public void parseModel(ComponentItem item) {
        component = item.getComponent();
        itemValue = DebugModule.getBasicItemValue(item);
    }

    @Override
    public boolean isSubtitleHidden() {
        // True only when the component's property data holds hideSubtitle equal to 1; a missing
        // property, data or key, or any other value, gives false. component must already be set by
        // parseModel.
        if(component.getProperty() != null && component.getProperty().data != null &&
                component.getProperty().data.containsKey("hideSubtitle") &&
                component.getProperty().data.getInteger("hideSubtitle") == 1) {
            return true;
        }
        return false;
    }
}
