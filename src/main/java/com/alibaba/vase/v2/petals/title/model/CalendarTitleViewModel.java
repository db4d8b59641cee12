/*
 * Model that copies the title, the first keyword and the extend map from a component item's module
 * property when that property is a BasicModuleValue. parseModel does not clear the fields first,
 * so a null item or a property of another type leaves earlier values in place.
 */
package com.alibaba.vase.v2.petals.title.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.title.contract.CalendarTitleViewContract$Model;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;
import java.util.Map;

public class CalendarTitleViewModel extends AbsModel<ComponentItem> implements CalendarTitleViewContract$Model<ComponentItem> {
    public Map<String, String> extend;
    public TextItem firstKeyword;
    public String title;

    @Override // com.alibaba.vase.v2.petals.title.contract.CalendarTitleViewContract$Model
    public TextItem getFirstKeyword() {
        return this.firstKeyword;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CalendarTitleViewContract$Model
    public String getTitle() {
        return this.title;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        if (componentItem != null && componentItem.getModule() != null && componentItem.getModule().getProperty() instanceof BasicModuleValue) {
            BasicModuleValue basicModuleValue = (BasicModuleValue) componentItem.getModule().getProperty();
            // This check cannot fail after a successful instanceof, so all matched modules reach
            // the copying below.
            if (basicModuleValue != null) {
                this.title = basicModuleValue.title;
                List<TextItem> list = basicModuleValue.keywords;
                // The first keyword is taken only if the list is non-empty and its first entry is
                // non-null; otherwise the previous firstKeyword stays, so an empty list keeps the
                // old value.
                if (!(list == null || list.size() <= 0 || basicModuleValue.keywords.get(0) == null)) {
                    this.firstKeyword = basicModuleValue.keywords.get(0);
                }
                this.extend = basicModuleValue.extend;
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CalendarTitleViewContract$Model
    public boolean isTitleVisible() {
        // Visibility does not depend on the parsed data; the title is always reported as visible.
        return true;
    }
}
