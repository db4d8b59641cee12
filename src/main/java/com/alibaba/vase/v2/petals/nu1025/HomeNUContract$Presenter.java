/*
 * Presenter contract that ties the NU card's model type to its ComponentItem data.
 */
package com.alibaba.vase.v2.petals.nu1025;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HomeNUContract$Presenter<M extends HomeNUContract$Model, D extends ComponentItem>
        extends IContract$Presenter<M, D> {
}
