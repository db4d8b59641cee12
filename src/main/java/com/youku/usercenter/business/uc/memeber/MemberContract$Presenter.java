/*
 * Marker presenter contract for the member card; it adds no methods beyond the generic presenter
 * contract.
 */
package com.youku.usercenter.business.uc.memeber;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;

public interface MemberContract$Presenter<M extends IContract$Model,D extends ComponentItem> extends IContract$Presenter<M,D> {

}
