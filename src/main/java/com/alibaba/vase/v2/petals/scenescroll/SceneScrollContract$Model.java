/*
 * Model contract for the scene scroll component, declaring nothing beyond the base model.
 */
package com.alibaba.vase.v2.petals.scenescroll;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface SceneScrollContract$Model<D extends ComponentItem> extends IContract$Model<D> {

}
