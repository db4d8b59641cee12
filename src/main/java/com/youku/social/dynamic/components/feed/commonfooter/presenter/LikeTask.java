/*
 * Sends one like or unlike request, built by sendLike and run on the page's DOM thread, and hands
 * the result to a LikeCallback.
 */
package com.youku.social.dynamic.components.feed.commonfooter.presenter;

import android.text.TextUtils;

import app.feed.util2.FeedUtils;
import app.core.interact.like.Engine;

import com.youku.arch.pom.item.property.AttitudeLikeDTO;

/**
 * 点赞Task
 */
public class LikeTask implements Runnable {
    public final boolean like;
    public final CommonFooterPresenter footer;
    public final AttitudeLikeDTO attitude;

    public LikeTask(CommonFooterPresenter footer, boolean like, AttitudeLikeDTO attitudeLikeDTO) {
        this.footer = footer;
        this.like = like;
        this.attitude = attitudeLikeDTO;
    }

    @Override
    public void run() {
        // Nothing is sent when the item has no preview. The target is the postId, or the value
        // from FeedUtils.getItemVidValue when postId is empty, with type 1 or 2 to match. The
        // attitude flag is 1 without an attitude and 2 with one, and the attitude id sent is 1
        // when there is none.
        if (footer.mData.getProperty().preview != null) {
            boolean empty = TextUtils.isEmpty(footer.mData.getProperty().preview.postId);
            Engine.sendLike(
                    empty ? FeedUtils.getItemVidValue(footer.mData) : footer.mData.getProperty().preview.postId,
                    String.valueOf(empty ? 2 : 1),
                    // 是否喜欢
                    like,
                    // 是否带有态度
                    String.valueOf(attitude == null ? 1 : 2),
                    String.valueOf(attitude == null ? 1 : attitude.id),
                    new LikeCallback(this, like, empty));
        }
    }
}
