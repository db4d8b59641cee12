/*
 * Presenter side of the tag contract, pairing a tag model with component item data and adding no
 * methods.
 */
package com.alibaba.vase.v2.petals.tag.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface PhoneTagContract$Presenter<M extends PhoneTagContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
