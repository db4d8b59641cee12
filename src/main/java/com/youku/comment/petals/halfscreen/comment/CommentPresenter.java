/*
 * Presents one comment card in the half-screen comment list and handles liking and opening
 * replies. init first applies a pending like passed in through fragment params, then hands the
 * value to the view, so the first render already shows that like. like() raises the count and sets
 * the liked flag locally, and tells the view to animate, before the request is sent. The server
 * result comes back through updatePraise, which overwrites the local counts only for the matching
 * target. Request parameters come from the model's bundle through getParam.
 */
package com.youku.comment.petals.halfscreen.comment;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.net.util.NetworkUtils;
import lib.core.planet.praise.data.bean.result.PraiseResult;
import lib.core.planet.praise.request.handler.DislikeRequester;
import lib.core.planet.praise.request.handler.PraiseCallback;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.comment.petals.basecontent.model.BaseContentItemModel;
import com.youku.kubus.Event;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.arch.BasePresenter;

import java.util.Objects;

public class CommentPresenter<M extends BaseContentItemModel, V extends Contract$View>
        extends BasePresenter<M, V, ComponentItem>
        implements Contract$Presenter<M, ComponentItem>, PraiseCallback {

    /**
     * Created on the first like and reused for later likes on this card; it reports back to this
     * presenter as its PraiseCallback.
     */
    private DislikeRequester praisePresenter;

    public CommentPresenter(String pluginName, String uiType, View viewType, IService iService, String serviceName) {
        super(pluginName, uiType, viewType, iService, serviceName);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // Must run before bindData so that the view is bound with the adjusted like state.
        mockData();
        mView.bindData(mModel.getCommentItemValue());
    }

    @Override
    public void like() {
        if (mModel == null) {
            return;
        }
        CommentItemValue commentItemValue = mModel.getCommentItemValue();
        if (CommentItemValue.isInvalid(commentItemValue)) {
            return;
        }
        // Captured here, before the local increment below changes the count.
        boolean firstLike = commentItemValue.interact.likeCount == 0;

        if (!commentItemValue.interact.canBeLiked) {
            CollectionUtils.showToast(R.string.youku_comment_praised_forbidden_toast);
            return;
        }
        // An already liked comment only gets a toast and no request, so likes never stack.
        if (commentItemValue.interact.isLike) {
            CollectionUtils.showToast(R.string.youku_comment_has_praised_hint_toast);
            return;
        }

        mView.likeComment();
        if (praisePresenter == null) {
            praisePresenter = new DislikeRequester(this);
            getParam("appKey");
            Objects.requireNonNull(praisePresenter);
            getParam("showId");
        }

        String objectCode = getParam("objectCode");
        praisePresenter.submitPraise(objectCode, commentItemValue.getTargetId(), commentItemValue.type, commentItemValue.interact);

        // The local update runs before sendRequest, so the icon changes without waiting for the
        // server. For a likeCount of 4, the view shows 5 and the liked state at once.
        mockOnPraise(commentItemValue, firstLike);
        praisePresenter.sendRequest();
    }

    public void mockData() {
        //mock点赞
        long praisedId = NetworkUtils.getLongParam(getFragment(), "praisedCommentId", 0L);
        // When the stored id matches this comment, the like is applied at most once: the count
        // rises only if the comment is not yet liked, and the param is reset to 0 so later binds
        // skip it.
        if (praisedId == mModel.getCommentItemValue().commentId) {
            if (!mModel.getCommentItemValue().interact.isLike) {
                mModel.getCommentItemValue().interact.likeCount++;
                mModel.getCommentItemValue().interact.isLike = true;
            }
            NetworkUtils.putLongParam(getFragment(), "praisedCommentId", 0L);
        }
    }

    private void mockOnPraise(CommentItemValue item, boolean firstLike) {
        item.interact.likeCount++;
        item.interact.isLike = true;
        mView.updateLikeStatus();
    }

    @Override
    public void viewCommentReply() {
        Event event = new Event("kubus://yk_comment/view_comment_reply");
        event.data = mModel.getCommentItemValue();
        getPageContext().getEventBus().post(event);
    }

    @Override
    public void updatePraise(PraiseResult mtopPraiseResultBean) {
        if (mModel == null) {
            return;
        }
        CommentItemValue item = mModel.getCommentItemValue();
        if (CommentItemValue.isInvalid(item)) {
            return;
        }
        // Results whose target id differs from this comment's are ignored. A matching result
        // replaces the like and tread counts and flags with the server's values.
        if (mtopPraiseResultBean == null || mtopPraiseResultBean.targetId != item.getTargetId()) {
            return;
        }
        item.interact.likeCount = mtopPraiseResultBean.likeCount;
        item.interact.isLike = mtopPraiseResultBean.isLike;
        item.interact.isStramp = mtopPraiseResultBean.isStramp;
        item.interact.trampCount = mtopPraiseResultBean.trampCount;
        mView.updateLikeStatus();
    }

    public String getParam(String key) {
        // Returns an empty string when there is no model; with a model, a key missing from the
        // bundle yields null.
        if (mModel == null) {
            return "";
        }
        return mModel.getBundle().getString(key);
    }
}
