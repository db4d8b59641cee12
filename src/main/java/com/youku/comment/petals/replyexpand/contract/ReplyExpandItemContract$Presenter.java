/*
 * Narrows what the reply-expand view may ask of its presenter to the reply component, the header
 * comment value, the page host, the fragment and the three paging numbers.
 */
package com.youku.comment.petals.replyexpand.contract;

import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;
import app.comment.reply.component.ReplyComponentApi;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.planet.v2.CommentItemValue;

public interface ReplyExpandItemContract$Presenter extends IContract$Presenter<ReplyExpandItemContract$Model, ComponentItem> {
    ReplyComponentApi getCommentComponent();

    CommentItemValue getCommentItemValue();

    PageHost getContainer();

    GenericFragment getFragment();

    long getLastReplyIdForNextRequest();

    long getReplyCurrentCount();

    long getReplyTotalCount();
}
