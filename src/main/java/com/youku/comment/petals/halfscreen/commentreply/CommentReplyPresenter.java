/*
 * Drives one reply row in the half-screen comment list. init hands the model's comment item to the
 * view. like() updates the like state locally, then sends a praise request. updatePraise
 * overwrites the counts with the result when its target id matches this row's comment. Both this
 * presenter and the view read and write the same InteractBean on the comment item, and the view
 * redraws from it whenever updateLikeStatus is called.
 */
package com.youku.comment.petals.halfscreen.commentreply;

import android.view.View;

import app.core.arch.item.ComponentItem;
import lib.core.planet.praise.data.bean.result.PraiseResult;
import lib.core.planet.praise.request.handler.DislikeRequester;
import lib.core.planet.praise.request.handler.PraiseCallback;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.comment.petals.basecontent.model.BaseContentItemModel;
import com.youku.planet.postcard.vo.InteractBean;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.arch.BasePresenter;

import java.util.Objects;

public class CommentReplyPresenter<M extends BaseContentItemModel, V extends Contract$View> extends BasePresenter<M, V, ComponentItem> implements Contract$Presenter<M, ComponentItem>, PraiseCallback {
    /**
     * Created on the first accepted like with this presenter as its PraiseCallback, then reused
     * for every later like on this row.
     */
    private DislikeRequester praisePresenter;

    public CommentReplyPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    /**
     * Optimistic update: raises the count by one and marks the comment liked before the request
     * runs, so the icon changes at once; updatePraise later replaces these values with the
     * result's.
     */
    private void mockOnPraise(CommentItemValue commentItemValue, boolean isFirstLike) {
        InteractBean interactBean = commentItemValue.interact;
        interactBean.likeCount++;
        interactBean.isLike = true;
        ((Contract$View) this.mView).updateLikeStatus();
    }

    /**
     * Returns "" when no model is bound; otherwise it returns whatever the model bundle holds for
     * the key, which can be null if the key is absent.
     */
    public String getParam(String key) {
        M m = this.mModel;
        if (m == null) {
            return "";
        }
        return ((BaseContentItemModel) m).getBundle().getString(key);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        ((Contract$View) this.mView).bindData(((BaseContentItemModel) this.mModel).getCommentItemValue());
    }

    @Override
    public void like() {
        M m = this.mModel;
        if (m != null) {
            CommentItemValue commentItemValue = ((BaseContentItemModel) m).getCommentItemValue();
            // Invalid comments are ignored, with no toast and no request.
            if (!CommentItemValue.isInvalid(commentItemValue)) {
                InteractBean interactBean = commentItemValue.interact;
                // Read before mockOnPraise raises the count, so a comment at 0 likes gives true
                // here even though it shows 1 right after.
                boolean isFirstLike = interactBean.likeCount == 0;
                // Forbidden is checked before already-liked; each of these cases only shows a
                // toast and sends nothing.
                if (!interactBean.canBeLiked) {
                    CollectionUtils.showToast(R.string.youku_comment_praised_forbidden_toast);
                } else if (interactBean.isLike) {
                    CollectionUtils.showToast(R.string.youku_comment_has_praised_hint_toast);
                } else {
                    ((Contract$View) this.mView).likeComment();
                    if (this.praisePresenter == null) {
                        DislikeRequester dislikeRequester = new DislikeRequester(this);
                        this.praisePresenter = dislikeRequester;
                        getParam("appKey");
                        Objects.requireNonNull(dislikeRequester);
                        getParam("showId");
                    }
                    // The request is set up before the local update, but execute runs only after
                    // mockOnPraise has already changed the same interact bean.
                    this.praisePresenter.requestPraise(getParam("objectCode"), commentItemValue.getTargetId(), commentItemValue.type, commentItemValue.interact);
                    mockOnPraise(commentItemValue, isFirstLike);
                    this.praisePresenter.execute();
                }
            }
        }
    }

    @Override
    public void updatePraise(PraiseResult praiseEvent) {
        M m = this.mModel;
        if (m != null) {
            CommentItemValue commentItemValue = ((BaseContentItemModel) m).getCommentItemValue();
            // Only results whose targetId equals this row's comment are applied; a null result or
            // an invalid comment leaves the state unchanged.
            if (!CommentItemValue.isInvalid(commentItemValue) && praiseEvent != null && praiseEvent.targetId == commentItemValue.getTargetId()) {
                InteractBean interactBean = commentItemValue.interact;
                // Server values replace the optimistic ones, including the tramp fields that
                // like() never touches.
                interactBean.likeCount = praiseEvent.likeCount;
                interactBean.isLike = praiseEvent.isLike;
                interactBean.isStramp = praiseEvent.isStramp;
                interactBean.trampCount = praiseEvent.trampCount;
                ((Contract$View) this.mView).updateLikeStatus();
            }
        }
    }
}
