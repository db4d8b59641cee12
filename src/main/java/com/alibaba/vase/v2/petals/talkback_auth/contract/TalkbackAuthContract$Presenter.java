/*
 * Presenter contract for the talkback auth item, tying its model type to the component item data.
 */
package com.alibaba.vase.v2.petals.talkback_auth.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface TalkbackAuthContract$Presenter<M extends TalkbackAuthContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
