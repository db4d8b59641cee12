/*
 * Presenter contract for the topic center header; it adds nothing to the horizontal base presenter
 * contract.
 */
package com.youku.social.dynamic.components.topic.center.header;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;

public interface TopicCenterHeaderContract$Presenter<M extends TopicCenterHeaderContract$Model, D extends ComponentItem> extends HorizontalBaseContract$Presenter<M, D> {
}
