/*
 * Model contract for the network player: item values, background color, one tab's items by
 * position, and whether images are horizontal.
 */
package com.alibaba.vase.v2.petals.child.networkplayer.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.IContract$Model;

import java.util.ArrayList;

public interface ChildNetworkPlayerContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    ArrayList<BasicItemValue> getItemValues();

    String getBgColor();

    ArrayList<BasicItemValue> getTabItems(int position);

    boolean isHorizontal();
}
