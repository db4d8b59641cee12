/*
 * Declares the data side of the reply-expand row. Besides the shared content-item accessors it
 * redeclares, it adds the reply component and three numbers the row needs: the id to page from,
 * how many replies are loaded, and how many exist in total.
 */
package com.youku.comment.petals.replyexpand.contract;

import android.os.Bundle;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.comment.reply.component.ReplyComponentApi;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$Model;
import com.youku.kubus.EventBus;
import com.youku.planet.postcard.vo.PublisherBean;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.report.ReportParams;

public interface ReplyExpandItemContract$Model extends BaseContentItemContract$Model<ComponentItem> {
    @Override
    int brotherCount();

    @Override
    Bundle getBundle();

    ReplyComponentApi getCommentComponent();

    @Override
    CommentItemValue getCommentItemValue();

    @Override
    ModuleComponent getComponent();

    @Override
    PageHost getContainer();

    @Override
    Object getData();

    @Override
    EventBus getEventBus();

    @Override
    GenericFragment getFragment();

    @Override
    int getIndex();

    @Override
    ComponentItem getItem();

    /**
     * Id sent with the next reply page request; the implementation returns 0 when there is no
     * component or no usable earlier id.
     */
    long getLastReplyIdForNextRequest();

    @Override
    PublisherBean getPublisher();

    long getReplyCurrentCount();

    /**
     * Total as reported by the header comment's interaction data, which can exceed the number of
     * replies loaded so far.
     */
    long getReplyTotalCount();

    @Override
    ReportParams getReport();
}
