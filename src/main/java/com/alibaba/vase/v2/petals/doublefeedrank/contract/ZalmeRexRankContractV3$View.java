/*
 * Setters the V3 presenter calls during init, with clearImage called before setImageUrl;
 * getClickView exposes the view whose tag the presenter sets to the card's action.
 */
package com.alibaba.vase.v2.petals.doublefeedrank.contract;

import android.view.View;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

import java.util.Map;

public interface ZalmeRexRankContractV3$View<P extends ZalmeRexRankContractV3$Presenter> extends IContract$View<P> {
    void clearImage();

    void setImageUrl(String url);

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setMark(Mark mark);

    void setItemData(Map<Integer, BasicItemValue> itemDataMap);

    View getClickView();
}
