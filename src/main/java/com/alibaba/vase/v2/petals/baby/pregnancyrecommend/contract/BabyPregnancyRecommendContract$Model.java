/*
 * Model side of the pregnancy recommend contract. It supplies tab titles, the item list for one
 * tab index, a background image string and an action.
 */
package com.alibaba.vase.v2.petals.baby.pregnancyrecommend.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.util.ArrayList;

public interface BabyPregnancyRecommendContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getBackgroundImg();

    ArrayList<BasicItemValue> getItemsAt(int index);

    ArrayList<String> getTitles();
}
