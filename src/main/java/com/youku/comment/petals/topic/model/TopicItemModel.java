package com.youku.comment.petals.topic.model;

import app.core.arch.item.ComponentItem;

import com.youku.comment.petals.basecontent.model.BaseContentItemModel;

/**
 * Model of a topic card in the comment list (items 3301 and 3302 of component 3300): the item's
 * CommentItemValue, its fragment and position, as BaseContentItemModel reads them.
 */
public class TopicItemModel extends BaseContentItemModel<ComponentItem> {
}
