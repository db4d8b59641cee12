package com.youku.social.dynamic.components.feed.commoncontainer;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

/**
 * Model of a common feed card's container (post or video card): the card's item and which parts
 * of the card are shown.
 */
public interface CommonContainerContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    FeedItemValue getItemValue();

    /** The card's own click action. */
    Action getItemAction();

    /** A card put in locally (a fresh publish) that the server has not given an id yet. */
    boolean isFakeCard();

    boolean isVideoCard();

    boolean isVideoAreaEnabled();

    boolean isCommentEnabled();

    boolean isAttitudeEnabled();
}
