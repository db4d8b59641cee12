/*
 * Presenter contract that ties a reservation model to its ComponentItem data type; it declares no
 * members beyond the base presenter contract.
 */
package com.alibaba.vase.v2.petals.theatrereservation.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TheatreReservationContract$Presenter<M extends TheatreReservationContract$Model<D>, D extends ComponentItem> extends IContract$Presenter<M,D> {

}
