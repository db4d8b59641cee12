/*
 * Presenter contract for a topic search result: the view calls openAction when the item is
 * clicked.
 */
package com.youku.social.dynamic.components.search.topic;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface SocialSearchTopicContract$Presenter<M extends SocialSearchTopicContract$Model, D extends ComponentItem>
        extends IContract$Presenter<M, D> {

    void openAction();
}
