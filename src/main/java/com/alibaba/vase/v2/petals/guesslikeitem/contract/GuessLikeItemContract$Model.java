/*
 * Declares the values a guess-like row reads from its item data: image URL, title, subtitle and
 * click action.
 */
package com.alibaba.vase.v2.petals.guesslikeitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface GuessLikeItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    public String getImageUrl();
    public String getTitle();
    public String getSubtitle();
    public Action getAction();
}
