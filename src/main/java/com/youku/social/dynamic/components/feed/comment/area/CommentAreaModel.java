/*
 * Holds the comment area's data. parseModel keeps the component item, its feed value and that
 * value's cool comment, and the getters expose them with null-safe access to the two actions.
 */
package com.youku.social.dynamic.components.feed.comment.area;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class CommentAreaModel extends AbsModel<ComponentItem<FeedItemValue>> implements CommentAreaContract$Model<ComponentItem<FeedItemValue>> {
    /**
     * Null when the feed value carries no cool comment; getCoolCommentAction then returns null and
     * the presenter skips the comment paths.
     */
    public FeedItemValue coolCommentItem;
    public FeedItemValue feedItem;
    public ComponentItem iItem;

    @Override // com.youku.social.dynamic.components.feed.comment.area.CommentAreaContract$Model
    public Action getCoolCommentAction() {
        BasicItemValue feedItemValue = this.coolCommentItem;
        if (feedItemValue == null) {
            return null;
        }
        return feedItemValue.action;
    }

    @Override // com.youku.social.dynamic.components.feed.comment.area.CommentAreaContract$Model
    public Action getFeedAction() {
        BasicItemValue feedItemValue = this.feedItem;
        if (feedItemValue != null) {
            return feedItemValue.action;
        }
        return null;
    }

    @Override // com.youku.social.dynamic.components.feed.comment.area.CommentAreaContract$Model
    public ComponentItem getIItem() {
        return this.iItem;
    }

    @Override // com.youku.social.dynamic.components.feed.comment.area.CommentAreaContract$Model
    public FeedItemValue getFeedItem() {
        return this.feedItem;
    }

    @Override
    public void parseModel(ComponentItem<FeedItemValue> iItem) {
        // Kept so the presenter can hand the raw item to playback and to config lookups.
        this.iItem = iItem;
        // The component's property must be non-null, since its cool comment is read right away.
        FeedItemValue property = iItem.getProperty();
        this.feedItem = property;
        this.coolCommentItem = property.coolCommentItem;
    }
}
