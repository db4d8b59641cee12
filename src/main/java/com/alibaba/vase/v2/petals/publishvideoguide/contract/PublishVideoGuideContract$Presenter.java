package com.alibaba.vase.v2.petals.publishvideoguide.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * Presenter contract for the publish-video guide card, tying its model type to the item type, with
 * no extra methods.
 */
public interface PublishVideoGuideContract$Presenter<M extends PublishVideoGuideContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
