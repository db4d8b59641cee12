/*
 * Presenter contract for one sign-in day cell that binds its model type to component item data.
 */
package com.alibaba.vase.v2.petals.signin.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface SignInItemContract$Presenter<M extends SignInItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
