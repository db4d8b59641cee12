/*
 * Presenter contract for the legal list card, pairing its model contract with the component item
 * type.
 */
package com.alibaba.vase.v2.petals.nulegallist;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface NULegalContract$Presenter<M extends NULegalContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
