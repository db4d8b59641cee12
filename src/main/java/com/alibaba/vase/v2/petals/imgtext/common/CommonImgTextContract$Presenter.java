/*
 * Presenter contract that ties the image-text model type to a component item type.
 */
package com.alibaba.vase.v2.petals.imgtext.common;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface CommonImgTextContract$Presenter<M extends CommonImgTextContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
