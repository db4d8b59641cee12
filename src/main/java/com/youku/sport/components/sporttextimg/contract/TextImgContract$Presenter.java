/*
 * Presenter contract for the text-image component, tying its model contract to ComponentItem data.
 */
package com.youku.sport.components.sporttextimg.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TextImgContract$Presenter<M extends TextImgContract$Model, D extends ComponentItem > extends IContract$Presenter<M, D> {

}
