/*
 * Builds the reply-expand row's state from one component item. parseModel keeps the item, its
 * component and, when that component is a reply component, the header comment value. The getters
 * then derive the paging numbers from the component on each call, so they follow replies added
 * after parsing.
 */
package com.youku.comment.petals.replyexpand.model;

import app.core.arch.item.ComponentItem;
import app.comment.reply.component.ReplyComponentApi;

import com.youku.comment.petals.basecontent.model.BaseContentItemModel;
import com.youku.comment.petals.replyexpand.contract.ReplyExpandItemContract$Model;
import com.youku.planet.postcard.vo.InteractBean;
import com.youku.planet.v2.CommentItemValue;

import java.util.List;

public class ReplyExpandItemModel extends BaseContentItemModel<ComponentItem> implements ReplyExpandItemContract$Model {

    @Override
    public void parseModel(ComponentItem data) {
        iItem = data;
        mComponent = iItem.getComponent();
        // If the component is not a reply component, mCommentItemValue keeps whatever it held
        // before, and the reply getters fall back to null or 0.
        if (mComponent instanceof ReplyComponentApi) {
            mCommentItemValue = ((ReplyComponentApi) mComponent).getHeaderValue();
        }
    }

    @Override
    public ReplyComponentApi getCommentComponent() {
        if (mComponent instanceof ReplyComponentApi) {
            return (ReplyComponentApi) mComponent;
        }

        return null;
    }

    /**
     * 获取下次请求的lastReplyId
     */
    @Override
    public long getLastReplyIdForNextRequest() {
        long lastReplyId = getCommentComponent() != null ? getCommentComponent().getLastReplyId() : 0;
        // Negative ids are clamped, so -1 becomes 0, which the view reads as the first request.
        return lastReplyId >= 0 ? lastReplyId : 0;
    }

    /**
     * 获取回复当前数量
     */
    @Override
    public long getReplyCurrentCount() {
        if (getCommentComponent() == null) {
            return 0;
        }
        List<ComponentItem> iItems = getCommentComponent().getItems();
        long currCount = 0;
        for (ComponentItem iItem : iItems) {
            if (iItem != null && iItem.getProperty() instanceof CommentItemValue) {
                CommentItemValue commentItemValue = (CommentItemValue) iItem.getProperty();
                // Counts only real replies: with a header, three replies and one fake card in the
                // list, the result is 3.
                if (commentItemValue.isReply && !commentItemValue.isFakeCard) {
                    currCount += 1;
                }
            }
        }
        return currCount;
    }

    /**
     * 获取回复总数量
     */
    @Override
    public long getReplyTotalCount() {
        // Returns 0 when there is no header value or it carries no interaction data.
        if (mCommentItemValue != null && mCommentItemValue.interact != null) {
            return mCommentItemValue.interact.replyCount;
        }
        return 0;
    }
}
