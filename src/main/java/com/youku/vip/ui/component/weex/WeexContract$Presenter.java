/*
 * Presenter contract for the Weex component; it binds a WeexContract$Model to ComponentItem data
 * and adds no methods.
 */
package com.youku.vip.ui.component.weex;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface WeexContract$Presenter<M extends WeexContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
