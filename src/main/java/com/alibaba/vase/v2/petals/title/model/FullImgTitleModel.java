/*
 * Supplies a full-image title view with its title image, click action, size ratio and extend map.
 * parseModel takes the action and ratio from the item's BasicItemValue and keeps the module's
 * BasicModuleValue, which the title image and extend getters read. Both of those getters return
 * null until a module value has been parsed.
 */
package com.alibaba.vase.v2.petals.title.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.title.contract.FullImgTitleContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.Map;

public class FullImgTitleModel extends AbsModel<ComponentItem> implements FullImgTitleContract$Model<ComponentItem> {
    public BasicModuleValue moduleValue;
    public BasicItemValue itemValue;
    public Action action;
    public String ratio;

    @Override
    public Action getAction() {
        return this.action;
    }

    @Override
    public String getTitleImageUrl() {
        BasicModuleValue basicModuleValue = this.moduleValue;
        if (basicModuleValue != null) {
            return basicModuleValue.titleImg;
        }
        return null;
    }

    @Override
    public int[] getSize() {
        // This default is used when ratio is empty or does not split into exactly two parts on
        // ":". For example, "16:9" yields {16, 9}, while "4:3:1" keeps the default.
        int[] size = {43, 345};
        if (!TextUtils.isEmpty(this.ratio) && this.ratio.split(":").length == 2) {
            size[0] = Integer.parseInt(this.ratio.split(":")[0]);
            size[1] = Integer.parseInt(this.ratio.split(":")[1]);
        }
        return size;
    }

    @Override
    public Map<String, String> getExtend() {
        BasicModuleValue basicModuleValue = this.moduleValue;
        if (basicModuleValue != null) {
            return basicModuleValue.extend;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // If the new item's property is not a BasicItemValue, itemValue keeps the value from an
        // earlier call, and action and ratio are re-read from it.
        if (data != null && data.getProperty() instanceof BasicItemValue) {
            this.itemValue = (BasicItemValue) data.getProperty();
        }
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            this.action = basicItemValue.action;
            String titleImg = basicItemValue.titleImg;
            this.ratio = basicItemValue.ratio;
        }
        if (data != null && data.getModule() != null && (data.getModule().getProperty() instanceof BasicModuleValue)) {
            this.moduleValue = (BasicModuleValue) data.getModule().getProperty();
        }
    }
}
