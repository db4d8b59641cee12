/*
 * Marker presenter type that binds a header model to component items, adding nothing beyond the
 * base presenter contract.
 */
package com.youku.usercenter.business.uc.component.honorheader;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;

public interface HonorHeaderContract$Presenter<M extends IContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
