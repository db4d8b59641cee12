/*
 * View contract for the star card, whose showItem renders one parsed item value.
 */
package com.alibaba.vase.v2.petals.stard.contract;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.IContract$View;

public interface PhoneStarDContract$View<P extends PhoneStarDContract$Presenter> extends IContract$View<P> {
    void showItem(BasicItemValue basicItemValue);
}
