/*
 * Presenter type for the no-content card, bound to its model and item types, with no extra
 * methods.
 */
package com.alibaba.vase.v2.petals.nocontent.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface NoContentContract$Presenter<M extends NoContentContract$Model,
        D extends ComponentItem>
        extends IContract$Presenter<M, D> {

}
