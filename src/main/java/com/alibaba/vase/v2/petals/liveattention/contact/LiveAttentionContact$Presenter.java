/*
 * Presenter contract for the follow card, typed to its model and adding nothing to the generic
 * presenter contract.
 */
package com.alibaba.vase.v2.petals.liveattention.contact;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LiveAttentionContact$Presenter<M extends LiveAttentionContact$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
