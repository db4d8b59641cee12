/*
 * Data contract for a title drawn as a full image: the image URL, a size array, the click action
 * and the extend map.
 */
package com.alibaba.vase.v2.petals.title.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

import java.util.Map;

public interface FullImgTitleContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    Map<String, String> getExtend();

    String getTitleImageUrl();

    int[] getSize();
}
