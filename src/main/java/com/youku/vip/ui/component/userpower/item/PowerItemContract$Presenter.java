/*
 * Presenter side of a power item; getData hands the bound ComponentItem to the view for tracking.
 */
package com.youku.vip.ui.component.userpower.item;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PowerItemContract$Presenter<M extends PowerItemContract$Model, D extends ComponentItem> extends
    IContract$Presenter<M, D> {
    ComponentItem getData();
}
