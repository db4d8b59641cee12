/*
 * Declares a presenter for the ReserveScrollMoreContract model that is itself a
 * View.OnClickListener, so a view can pass clicks straight to it.
 */
package com.alibaba.vase.v2.petals.trackscroll.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ReserveScrollMoreContract$Presenter<M extends ReserveScrollMoreContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, View.OnClickListener {
    @Override
    void onClick(View view);
}
