package com.alibaba.vase.v2.petals.specialcontainer.contract;

import java.util.List;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

/** Data of the special (专题) container card: the items it lays out in two columns. */
public interface SpecialContainerContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    /** The component's items, one card each; null before the model is parsed. */
    List<ComponentItem> getItems();
}
