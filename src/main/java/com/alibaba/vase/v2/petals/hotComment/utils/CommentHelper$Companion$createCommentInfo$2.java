package com.alibaba.vase.v2.petals.hotComment.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.hotcomment.holder.HotCommentViewHolder;
import app.hotcomment.model.CommentModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The like button of a hot comment card: a comment not yet liked is liked through PraiseManager
 * (target tid, video vid); when the server says yes the button turns liked, the like animation
 * plays and the count goes up by one. A liked comment's button does nothing (there is no unlike).
 */
public final class CommentHelper$Companion$createCommentInfo$2 implements View.OnClickListener {
    public final HotCommentViewHolder holder;
    public final long tid;
    public final String vid;
    public final CommentModel model;
    /** True while a like request is out, so a second tap sends none. */
    public boolean pending;

    public CommentHelper$Companion$createCommentInfo$2(HotCommentViewHolder holder, long tid, String vid, CommentModel model) {
        this.holder = holder;
        this.tid = tid;
        this.vid = vid;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (holder.liked || pending || tid <= 0) {
            return;
        }
        pending = true;
        PraiseManager.Companion.addLike(tid, vid, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(final Boolean success) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        pending = false;
                        if (success == null || !success) {
                            return;
                        }
                        holder.updateLikeState(true);
                        if (holder.likeAnimation != null) {
                            holder.likeAnimation.playAnimation();
                        }
                        if (holder.likeCount != null) {
                            holder.likeCount.setText(String.valueOf(Math.max(model.getLikeCount(), 0) + 1));
                        }
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }
}
