/*
 * Model contract for reservation items; it adds no members to the base model contract.
 */
package com.alibaba.vase.v2.petals.theatrereservation.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface TheatreReservationContract$Model<D extends ComponentItem> extends IContract$Model<D> {

}
