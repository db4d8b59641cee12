/*
 * Declares what a circle footer model gives its presenter: the action to navigate with and the
 * title text.
 */
package com.youku.social.dynamic.components.feed.circlefooter.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface FooterCircleContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getTitle();
}
