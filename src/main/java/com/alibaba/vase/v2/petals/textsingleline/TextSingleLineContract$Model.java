/*
 * Declares the data a single-line text card hands its presenter: title, description, the two
 * rule-dialog texts and the tap action.
 */
package com.alibaba.vase.v2.petals.textsingleline;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface TextSingleLineContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getDesc();

    String getRuleDesc();

    String getRuleTitle();

    String getTitle();

    Action getAction();
}
