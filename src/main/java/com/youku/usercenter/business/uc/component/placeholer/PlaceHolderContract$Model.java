/*
 * Model contract for the placeholder component; adds no methods to IContract$Model.
 */
package com.youku.usercenter.business.uc.component.placeholer;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface PlaceHolderContract$Model<D extends ComponentItem> extends IContract$Model<D> {

}
