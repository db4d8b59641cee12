/*
 * Posted when a comment entrance ends, it shows the next comment in whichever of the two comment
 * views was not just animated, passing false as the first-show flag.
 */
package com.alibaba.vase.v2.petals.smart.view;

import android.view.View;

public class NextCommentTask implements Runnable {

    public final CommentAnimatorListener listener;
    public NextCommentTask(CommentAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        SyraRenView bigView = listener.bigView;
        View commentView = listener.commentView;
        View nextView = commentView == bigView.commentView1 ? bigView.commentView2 : bigView.commentView1;
        bigView.showNextComment(nextView, false);
    }
}
