/*
 * Presenter side of the double-flipper contract, adding one call that attaches tracking data for
 * an item to a view.
 */
package com.alibaba.vase.v2.petals.doubleFlipper.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.IContract$Presenter;

public interface DoubleFlipperContract$Presenter<M extends DoubleFlipperContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
     void bindTracker(View view, BasicItemValue basicItemValue);
}
