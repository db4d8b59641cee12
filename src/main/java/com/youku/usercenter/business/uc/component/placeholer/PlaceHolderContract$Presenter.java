/*
 * Presenter contract for the placeholder component; pairs a model type with ComponentItem data and
 * adds no methods.
 */
package com.youku.usercenter.business.uc.component.placeholer;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;

public interface PlaceHolderContract$Presenter<M extends IContract$Model, D extends ComponentItem> extends
        IContract$Presenter<M, D> {

}
