/*
 * Declares the presenter contract for a topic-center header item, pairing its model with
 * ComponentItem data and adding openAction, which takes an Action to perform.
 */
package com.youku.social.dynamic.components.topic.center.header.item;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Presenter;

public interface TopicCenterHeaderItemContract$Presenter<M extends TopicCenterHeaderItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    void openAction(Action action);
}
