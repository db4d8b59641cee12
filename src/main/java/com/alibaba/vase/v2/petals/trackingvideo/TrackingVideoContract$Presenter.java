/*
 * Binds a presenter to this card's model and component item type and adds no methods beyond the
 * base presenter contract.
 */
package com.alibaba.vase.v2.petals.trackingvideo;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TrackingVideoContract$Presenter<M extends TrackingVideoContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

}
