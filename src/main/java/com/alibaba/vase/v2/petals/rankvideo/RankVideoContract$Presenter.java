/*
 * Binds a ranked video model to its view, adding nothing beyond the base presenter contract.
 */
package com.alibaba.vase.v2.petals.rankvideo;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface RankVideoContract$Presenter<M extends RankVideoContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
