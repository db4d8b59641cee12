/*
 * View contract for the tag list; it exposes the TagFlowLayout so the presenter can set the line
 * limit and the tag click handler.
 */
package com.alibaba.vase.v2.petals.baby.babytag.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$View;
import com.youku.phone.child.widget.flowlayout.TagFlowLayout;

import java.util.List;

public interface BabyTagContract$View<P extends BabyTagContract$Presenter> extends IContract$View<P> {

    void showItems(List<ComponentItem> items);

    TagFlowLayout getTagLayout();
}
