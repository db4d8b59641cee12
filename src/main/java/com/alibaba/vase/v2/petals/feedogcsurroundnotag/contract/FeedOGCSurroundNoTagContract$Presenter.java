/*
 * Presenter type for the no-tag card, adding no methods beyond IContract$Presenter's model and
 * data typing.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundnotag.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FeedOGCSurroundNoTagContract$Presenter<M extends FeedOGCSurroundNoTagContract$Model,D extends ComponentItem> extends IContract$Presenter<M,D> {
}
