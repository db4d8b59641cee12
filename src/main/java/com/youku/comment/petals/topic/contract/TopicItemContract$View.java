package com.youku.comment.petals.topic.contract;

/**
 * View of a topic card in the comment list: shows the presenter's topic item.
 */
public interface TopicItemContract$View<P extends TopicItemContract$Presenter> {
    /** Shows the presenter's current item. */
    void bindData();
}
