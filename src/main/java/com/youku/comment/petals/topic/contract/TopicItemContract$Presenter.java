package com.youku.comment.petals.topic.contract;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.planet.v2.CommentItemValue;

/**
 * Presenter of a topic card in the comment list (e.g. the role praise entry): hands the view the
 * topic item, the page fragment and the card's position for tracking.
 */
public interface TopicItemContract$Presenter<M, D> extends IContract$Presenter<M, D> {
    CommentItemValue getCommentItemValue();

    GenericFragment getFragment();

    /** The card's position in the list. */
    int getIndex();
}
