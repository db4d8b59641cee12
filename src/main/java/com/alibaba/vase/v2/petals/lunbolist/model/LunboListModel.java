/*
 * Adjusts component data as it is parsed. When the module's extend map sets autoPlayType to
 * repeat, each item whose extend map already holds a maxPlayDuration key has that value replaced
 * by the string 0.
 */
package com.alibaba.vase.v2.petals.lunbolist.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;
import java.util.Map;

public class LunboListModel extends AbsModel<ComponentItem> implements LunboListContract$Model<ComponentItem> {

    @Override
    public void parseModel(ComponentItem data) {
        // Missing data or module, a property that is not a BasicModuleValue, or a null extend map
        // leaves every item untouched.
        if (data != null && data.getModule() != null
                && data.getModule().getProperty() instanceof BasicModuleValue
                && ((BasicModuleValue) data.getModule().getProperty()).extend != null) {

            BasicModuleValue basicModuleValue = (BasicModuleValue) data.getModule().getProperty();
            Map stringObjectMap = basicModuleValue.extend;
            if ("repeat".equals(stringObjectMap.get("autoPlayType"))
                    // maxplayaduration改为0，开启自动轮播循环播放时收尾衔接
                    && data.getComponent() != null
                    && data.getComponent().getItems() != null) {
                for (ComponentItem item : (List<ComponentItem>) data.getComponent().getItems()) {
                    if (item.getProperty() instanceof BasicItemValue && ((BasicItemValue) item.getProperty()).extend != null) {
                        // Only existing keys are overwritten; items without maxPlayDuration do not
                        // gain one.
                        if (((BasicItemValue) item.getProperty()).extend.containsKey("maxPlayDuration")) {
                            ((BasicItemValue) item.getProperty()).extend.put("maxPlayDuration", "0");
                        }
                    }
                }
            }
        }
    }
}
