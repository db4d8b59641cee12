/*
 * Declares what a star item's model gives its presenter: the click action plus the icon, title and
 * subtitle strings to display.
 */
package com.alibaba.vase.v2.petals.startItem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface StarItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    Action getAction();

    String getIcon();

    String getSubtitle();

    String getTitle();
}
