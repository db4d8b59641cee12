/*
 * Presenter contract for the image-only component, tied to that component's model contract; it
 * declares no extra methods.
 */
package com.youku.vip.ui.component.onlyimage;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface OnlyImageContract$Presenter<M extends OnlyImageContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
