/*
 * Turns one nav item's data into the values its view shows. parseModel caches the item's
 * BasicItemValue property, and every getter reads that cached value, so parseModel must run before
 * any getter.
 */
package com.alibaba.vasecommon.petals.nav.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.nav.contract.PhoneNavItemContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

/*
 * 手机端导航组件Item--Model
 */
public class PhoneNavItemModel extends AbsModel<ComponentItem> implements PhoneNavItemContract$Model<ComponentItem> {
    public BasicItemValue itemValue;

    @Override
    public void parseModel(ComponentItem data) {
        itemValue = (BasicItemValue) data.getProperty();
    }

    @Override
    public Action getAction() {
        // The action is resolved by DebugModule from the whole cached item value, not read from a
        // single field.
        return DebugModule.getActionFromBasicItem(itemValue);
    }

    @Override
    public String getImgUrl(){
        // The animated image wins when gifImg is non-empty; when it is null or empty the static
        // img is returned.
        return !TextUtils.isEmpty(itemValue.gifImg) ? itemValue.gifImg : itemValue.img;
    }

    @Override
    public Mark getMark(){
        return itemValue.mark;
    }

    @Override
    public String getTitle(){
        return itemValue.title;
    }
}
