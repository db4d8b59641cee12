/*
 * Receives taps forwarded from the V3 view, where the tapped view's tag carries the Action to
 * route.
 */
package com.alibaba.vase.v2.petals.doublefeedrank.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ZalmeRexRankContractV3$Presenter<M extends ZalmeRexRankContractV3$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    void handleClick(View view);
}
