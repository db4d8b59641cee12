/*
 * Presenter contract for the tag card, which ties a tag card model to component items.
 */
package com.alibaba.vase.v2.petals.ai_tag.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface AiTagContract$Presenter<M extends AiTagContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
