/*
 * Model contract for the star card: exposes the parsed item value and the action that the
 * presenter's doAction dispatches.
 */
package com.alibaba.vase.v2.petals.stard.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface PhoneStarDContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    BasicItemValue getItem();
}
