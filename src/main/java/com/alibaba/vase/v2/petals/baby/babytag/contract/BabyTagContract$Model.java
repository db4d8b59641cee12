/*
 * Model contract for a tag list: the items to show as tags and a maximum line count for the tag
 * layout.
 */
package com.alibaba.vase.v2.petals.baby.babytag.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface BabyTagContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    int getMaxLine();

    List<ComponentItem> getItemList();
}
