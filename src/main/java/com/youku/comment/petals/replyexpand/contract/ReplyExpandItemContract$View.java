/*
 * Lets the presenter ask the expand row view to render its data.
 */
package com.youku.comment.petals.replyexpand.contract;

import com.youku.arch.v2.view.IContract$View;

public interface ReplyExpandItemContract$View extends IContract$View<ReplyExpandItemContract$Presenter> {
    void bindData();
}
