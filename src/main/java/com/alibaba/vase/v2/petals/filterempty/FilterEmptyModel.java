/*
 * Builds the empty-result card's model by copying the title from the item's basic value and
 * falling back to a fixed message ("Sorry, no related content was found") when no title arrives.
 */
package com.alibaba.vase.v2.petals.filterempty;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

public class FilterEmptyModel extends AbsModel<ComponentItem> implements FilterEmptyContract$Model<ComponentItem> {
    public String title;
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void parseModel(ComponentItem data) {
        BasicItemValue basicItemValue = DebugModule.getBasicItemValue(data);
        if (basicItemValue != null) {
            this.title = basicItemValue.title;
        }
        // This check also covers a null basic value, so after parseModel runs the title is never
        // null or empty.
        if(TextUtils.isEmpty(this.title)){
            this.title = "抱歉，没有找到相关内容";
        }
    }
}
