/*
 * Runs on the UI handler after a successful like toggle: it redraws the like state with the count
 * it was given, plays the favorite animation, and sends a process-local broadcast so other screens
 * can mirror the change. The liked flag is read from the presenter when the task runs, not when it
 * was created, while the count is fixed at construction.
 */
package app.feed.comment;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.vase.v2.petals.upgccommonoutercomment.presenter.UPGCCommonOuterCommentPresenter;

public class LikeBroadcastTask implements Runnable {
    public final int contentType;
    public final int likeCount;
    public final UPGCCommonOuterCommentPresenter presenter;

    public LikeBroadcastTask(UPGCCommonOuterCommentPresenter presenter, int likeCount, int contentType) {
        this.presenter = presenter;
        this.likeCount = likeCount;
        this.contentType = contentType;
    }

    @Override // java.lang.Runnable
    public void run() {
        UPGCCommonOuterCommentPresenter.updateLikeUi(this.presenter, this.presenter.isLiked, this.likeCount);
        this.presenter.mView.playFavoriteAnimation(this.presenter.isLiked);
        UPGCCommonOuterCommentPresenter commentPresenter = this.presenter;
        boolean liked = commentPresenter.isLiked;
        int contentType = this.contentType;
        // The extras carry the comment id, the content type passed in (CommentLikeTask passes 3)
        // and the new liked flag as "operate".
        Intent intent = new Intent("com.youku.small.video.feed.LIKE_ACTION");
        intent.putExtra("id", commentPresenter.mModel.getOuterCommentId());
        intent.putExtra("contentType", contentType);
        intent.putExtra("operate", liked);
        // LocalBroadcastManager delivers only to receivers registered in this process; the context
        // comes from the presenter's render view.
        LocalBroadcastManager.getInstance(commentPresenter.mView.getRenderView().getContext()).sendBroadcast(intent);
    }
}
