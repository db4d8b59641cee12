/*
 * Model contract for the picture book B component, exposing the component's items as a list.
 */
package com.alibaba.vase.v2.petals.child.picturebookb.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface ChildPictureBookBContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    List<ComponentItem> getItemList();

}
