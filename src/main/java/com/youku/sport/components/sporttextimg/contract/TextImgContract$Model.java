/*
 * Model contract for the text-image component, limited to ComponentItem data.
 */
package com.youku.sport.components.sporttextimg.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface TextImgContract$Model<D extends ComponentItem > extends IContract$Model<D> {
}
