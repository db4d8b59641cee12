/*
 * Model contract for the topic center header; it adds nothing to the horizontal base model
 * contract.
 */
package com.youku.social.dynamic.components.topic.center.header;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;

public interface TopicCenterHeaderContract$Model<D extends ComponentItem> extends HorizontalBaseContract$Model<D> {

}
