/*
 * Adds nothing to the list presenter contract; only narrows its model type to LunboR's model.
 */
package com.alibaba.vase.v2.petals.lunbor.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$Presenter;

public interface LunboRContract$Presenter<M extends LunboRContract$Model, D extends ComponentItem> extends LunboListContract$Presenter<M, D> {

}
