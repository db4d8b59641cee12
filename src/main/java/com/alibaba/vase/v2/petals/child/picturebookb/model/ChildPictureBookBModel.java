/*
 * Picture book B model: parseModel stores the list the component's getItems returns, and
 * getItemList hands back that field, which stays null until parseModel runs.
 */
package com.alibaba.vase.v2.petals.child.picturebookb.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.child.picturebookb.contract.ChildPictureBookBContract$Model;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class ChildPictureBookBModel extends AbsModel<ComponentItem> implements ChildPictureBookBContract$Model<ComponentItem> {

    public List<ComponentItem> itemList;

    @Override
    public List<ComponentItem> getItemList() {
        return itemList;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        BasicComponentValue componentValue = (BasicComponentValue) componentItem.getComponent().getProperty();
        // Stored as returned, including a null result.
        itemList = componentItem.getComponent().getItems();
    }
}
