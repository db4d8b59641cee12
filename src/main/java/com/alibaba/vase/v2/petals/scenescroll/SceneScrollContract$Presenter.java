/*
 * Presenter contract for the scene scroll component; it ties its model type to component item data
 * and adds no methods.
 */
package com.alibaba.vase.v2.petals.scenescroll;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface SceneScrollContract$Presenter<M extends SceneScrollContract$Model, D extends ComponentItem>
        extends IContract$Presenter<M, D> {

}
