/*
 * Presenter contract for this component, adding no members beyond the shared presenter interface.
 */
package com.youku.usercenter.business.uc.component.vipareav2;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;

public interface VipAreaV2Constract$Presenter<M extends IContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    
}
