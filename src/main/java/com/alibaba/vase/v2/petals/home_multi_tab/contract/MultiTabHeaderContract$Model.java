/*
 * Declares what a multi-tab header's model must answer: the tab list, a keyword's image, and flags
 * taken from the module's position, neighbours and extend maps that decide styling.
 */
package com.alibaba.vase.v2.petals.home_multi_tab.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.basic.pom.property.TabItemDTO;

import java.util.List;

public interface MultiTabHeaderContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    List<TabItemDTO.Tab> getTabs();

    boolean hasSpecialComponent();

    String getKeywordImage(TabItemDTO.Keyword keyword);

    boolean isNeedCornerRadius();

    boolean isLastComponentSpecial();

    boolean hasTopDivider();

    int getPosition();
}
