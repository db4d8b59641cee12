/*
 * Presenter type that pairs a character header model with its item data; it adds no methods to the
 * base presenter contract.
 */
package com.alibaba.vase.v2.petals.headercharacter.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HeaderCharacterContract$Presenter<M extends HeaderCharacterContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
