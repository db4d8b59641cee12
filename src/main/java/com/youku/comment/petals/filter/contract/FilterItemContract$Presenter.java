package com.youku.comment.petals.filter.contract;

import app.core.arch.item.ComponentItem;

import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.arch.BaseContract$Presenter;

/** Presenter of one filter chip (comment list tab) in a row of chips. */
public interface FilterItemContract$Presenter<M, D extends ComponentItem> extends BaseContract$Presenter<M, D> {
    /** The chip's position among its siblings. */
    int getIndex();

    /** The chip's data: its name, tab code, selected state. */
    CommentItemValue getCommentItemValue();
}
