package com.alibaba.vase.v2.petals.publishvideoguide.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

/**
 * Model contract for the publish-video guide card; it adds nothing to the base model contract.
 */
public interface PublishVideoGuideContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
