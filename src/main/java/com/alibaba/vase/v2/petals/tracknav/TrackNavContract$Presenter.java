/*
 * Presenter contract for the navigation row; it is also the click listener that the view attaches
 * to each entry, so one presenter handles every tap.
 */
package com.alibaba.vase.v2.petals.tracknav;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TrackNavContract$Presenter<M extends TrackNavContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, View.OnClickListener {
    @Override // android.view.View.OnClickListener
    void onClick(View view);
}
