/*
 * Model side of the tag contract: it exposes the component's tag items for the presenter to
 * render.
 */
package com.alibaba.vase.v2.petals.tag.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

import java.util.ArrayList;

public interface PhoneTagContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    ArrayList<ComponentItem> getTagItems();
}
