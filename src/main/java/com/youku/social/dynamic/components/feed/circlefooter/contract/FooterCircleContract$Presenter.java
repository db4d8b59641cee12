/*
 * Declares the circle footer presenter's one extra operation, doAction, which the footer view
 * calls when its title is tapped.
 */
package com.youku.social.dynamic.components.feed.circlefooter.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface FooterCircleContract$Presenter<M extends FooterCircleContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();
}
