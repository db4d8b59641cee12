/*
 * Holds the parsed item for a category tile and answers each contract getter from it. parseModel
 * fills itemValue from the component item, and every getter checks itemValue for null first, so
 * calls made before parsing yield null rather than throwing.
 */
package com.alibaba.vase.v2.petals.doublefeedcategory;

import app.core.arch.item.ComponentItem;
import app.log3.ColorParser;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class ZalmeRexCategoryModel extends AbsModel<ComponentItem> implements ZalmeRexCategoryContract$Model<ComponentItem>  {

    public BasicItemValue itemValue;

    @Override
    public Action getAction() {
        return itemValue != null ? itemValue.action : null;
    }

    @Override
    public String getTitle() {
        return itemValue != null ? itemValue.title : null;
    }

    @Override
    public String getUrl() {
        return itemValue != null ? itemValue.img : null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        itemValue = DebugModule.getBasicItemValue(data);
    }

    @Override
    public int getBackgroundColor() {
        // 0 is passed as the fallback color; the view treats 0 as "no color" and hides the shadow
        // instead of painting it.
        return ColorParser.parseColor(itemValue != null ? itemValue.bgColor : null, 0);
    }
}
