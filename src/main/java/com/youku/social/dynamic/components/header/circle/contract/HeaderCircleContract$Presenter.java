/*
 * Presenter contract for the circle header, adding an action that opens the circle.
 */
package com.youku.social.dynamic.components.header.circle.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HeaderCircleContract$Presenter<M extends HeaderCircleContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void openCircleAction();
}
