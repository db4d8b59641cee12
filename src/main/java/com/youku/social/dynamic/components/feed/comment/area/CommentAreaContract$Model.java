/*
 * Declares what the comment area model exposes: the cool comment's action, the feed's action, the
 * raw component item and its feed value.
 */
package com.youku.social.dynamic.components.feed.comment.area;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface CommentAreaContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getCoolCommentAction();

    Action getFeedAction();

    ComponentItem getIItem();

    FeedItemValue getFeedItem();
}
