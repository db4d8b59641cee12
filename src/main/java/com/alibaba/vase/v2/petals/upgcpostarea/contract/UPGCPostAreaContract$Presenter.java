/*
 * Presenter contract for the post area that also serves as the click listener the view is given.
 */
package com.alibaba.vase.v2.petals.upgcpostarea.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface UPGCPostAreaContract$Presenter<M extends UPGCPostAreaContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, View.OnClickListener {
}
