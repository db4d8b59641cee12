/*
 * Declares the model contract for a topic-center header item over ComponentItem data.
 */
package com.youku.social.dynamic.components.topic.center.header.item;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface TopicCenterHeaderItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {

}
