/*
 * Ties a single-card presenter to its model and component item types; it adds nothing beyond
 * IContract$Presenter.
 */
package com.alibaba.vase.v2.petals.child.single.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface ChildSingleContract$Presenter<M extends ChildSingleContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
