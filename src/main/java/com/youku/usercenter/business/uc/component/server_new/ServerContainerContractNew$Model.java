/*
 * Model contract for the service container; adds no methods to IContract$Model.
 */
package com.youku.usercenter.business.uc.component.server_new;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface ServerContainerContractNew$Model<D extends ComponentItem> extends IContract$Model<D> {

}
