/*
 * Declares a model that exposes only a title and an action, which ReserveScrollMoreModel reads
 * from one item value.
 */
package com.alibaba.vase.v2.petals.trackscroll.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface ReserveScrollMoreContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getTitle();
}
