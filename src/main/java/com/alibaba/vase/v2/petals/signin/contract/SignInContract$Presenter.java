/*
 * Presenter contract for the sign-in card that ties its model type to the component item data it
 * binds.
 */
package com.alibaba.vase.v2.petals.signin.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface SignInContract$Presenter<M extends SignInContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
