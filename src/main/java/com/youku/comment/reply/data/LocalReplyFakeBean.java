/*
 * Carries what a newly posted reply needs to reach the comment list: the result of the post, the
 * reply itself, where to insert it and where to scroll. It also holds a weak link to the reply
 * component. A scrollToPosition of -1 is the default.
 */
package com.youku.comment.reply.data;

import app.comment.reply.component.ReplyComponentApi;

import com.youku.planet.player.bizs.comment.vo.CommentSuccessVO;
import com.youku.planet.postcard.vo.ReplyPO;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 用于保存和评论组件的通信信息
 */
public class LocalReplyFakeBean implements Serializable {

    public CommentSuccessVO commentSuccessVO;
    public ReplyPO replyPO;
    public int insertItemIndex;
    public int scrollToPosition = -1;
    public WeakReference<ReplyComponentApi> commentComponentWeak;

    /**
     * Returns null when the reference was never set or the component has been garbage collected,
     * so callers must check.
     */
    public ReplyComponentApi getCommentComponent() {
        if (commentComponentWeak == null || commentComponentWeak.get() == null) {
            return null;
        }
        return commentComponentWeak.get();
    }

}
