/*
 * Read-only access, for the presenter, to one parsed character header item: text, image, icon,
 * click action, layout flags, and an optional activity made of a text and its own action.
 */
package com.alibaba.vase.v2.petals.headercharacter.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface HeaderCharacterContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getDesc();
    String getImageUrl();
    BasicItemValue getItemValue();
    String getSubtitle();
    String getTitle();
    String getIcon();
    boolean isBottomRoundCorner();
    Action getAction();
    int getUiType();

    boolean hasActivity();
    String getActivityText();
    Action getActivityAction();
}
