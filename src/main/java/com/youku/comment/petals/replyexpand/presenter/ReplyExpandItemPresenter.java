/*
 * Connects the reply-expand view to its model. On init it lets the base presenter take the item
 * and then asks the view to bind. Every getter simply forwards to the model, so the presenter
 * keeps no state of its own beyond what the base class holds.
 */
package com.youku.comment.petals.replyexpand.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;
import app.comment.reply.component.ReplyComponentApi;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.comment.petals.replyexpand.contract.ReplyExpandItemContract$Model;
import com.youku.comment.petals.replyexpand.contract.ReplyExpandItemContract$Presenter;
import com.youku.comment.petals.replyexpand.contract.ReplyExpandItemContract$View;
import com.youku.planet.v2.CommentItemValue;

public class ReplyExpandItemPresenter extends
        AbsPresenter<ReplyExpandItemContract$Model, ReplyExpandItemContract$View, ComponentItem>
        implements ReplyExpandItemContract$Presenter {
    /**
     * The arguments go straight to the base presenter unchanged.
     */
    public ReplyExpandItemPresenter(String pageId, String pageName, View view, IService service, String config) {
        super(pageId, pageName, view, service, config);
    }

    @Override
    public void init(ComponentItem data) {
        // bindData reads the model through the getters below, so the base setup has to run before
        // the view binds.
        super.init(data);
        mView.bindData();
    }

    @Override
    public ReplyComponentApi getCommentComponent() {
        return mModel.getCommentComponent();
    }

    /**
     * The loaded count is recomputed by the model on each call, not cached here.
     */
    @Override
    public long getReplyCurrentCount() {
        return mModel.getReplyCurrentCount();
    }

    @Override
    public long getReplyTotalCount() {
        return mModel.getReplyTotalCount();
    }

    @Override
    public long getLastReplyIdForNextRequest() {
        return mModel.getLastReplyIdForNextRequest();
    }

    @Override
    public CommentItemValue getCommentItemValue() {
        return mModel.getCommentItemValue();
    }

    @Override
    public PageHost getContainer() {
        return mModel.getContainer();
    }

    @Override
    public GenericFragment getFragment() {
        return mModel.getFragment();
    }
}
