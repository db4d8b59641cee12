/*
 * Declares the values a horizontal star card reads from its model: avatar URL, icon URL, title,
 * description text and the Action to run on tap.
 */
package com.alibaba.vase.v2.petals.starhorizontal.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface StarHorizontalContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getAvatar();

    Action getAction();

    String getDesc();

    String getIcon();

    String getTitle();
}
