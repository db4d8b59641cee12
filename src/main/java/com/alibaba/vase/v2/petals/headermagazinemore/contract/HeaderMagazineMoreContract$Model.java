/*
 * Declares what the magazine-more header model supplies to its presenter: a click action and a
 * display title.
 */
package com.alibaba.vase.v2.petals.headermagazinemore.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface HeaderMagazineMoreContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getTitle();
}
