/*
 * Presenter contract for the single-line text card; it adds nothing beyond the base presenter
 * contract.
 */
package com.alibaba.vase.v2.petals.textsingleline;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TextSingleLineContract$Presenter<M extends TextSingleLineContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
