/*
 * Asks the server to toggle the like on the presenter's outer comment, then on success updates the
 * presenter's like flag and the model's count. The request sends the opposite of the current
 * isLiked, and the flag is flipped only after the callback reports success, so a failed request
 * leaves state untouched. The visible refresh and broadcast are handed to LikeBroadcastTask
 * through the page's UI handler rather than done inside the callback.
 */
package app.feed.comment;

import app.comment.CommentLikeApi;

import com.alibaba.vase.v2.petals.upgccommonoutercomment.presenter.UPGCCommonOuterCommentPresenter;

public class CommentLikeTask implements Runnable {
    public final UPGCCommonOuterCommentPresenter presenter;

    public CommentLikeTask(UPGCCommonOuterCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Comments without an outer comment, or with an id of zero or below, never reach the
        // server; the task simply does nothing.
        if (this.presenter.mModel.getOuterComment() != null && this.presenter.mModel.getOuterComment().id > 0) {
            CommentLikeApi.like(this.presenter.mModel.getOuterComment().id, !this.presenter.isLiked, new CommentLikeApi.LikeCallback() {

                @Override // app.comment.CommentLikeApi.LikeCallback
                public void onResult(boolean success, String message) {
                    if (success) {
                        // The request succeeded: flip the local like state and adjust the count.
                        UPGCCommonOuterCommentPresenter presenter = CommentLikeTask.this.presenter;
                        presenter.isLiked = !presenter.isLiked;
                        // The count is read from the model before updateLike stores the new one;
                        // for example, unliking at a count of 0 gives -1, which Math.max clamps to
                        // 0.
                        final int likeCount = Math.max(CommentLikeTask.this.presenter.isLiked ? CommentLikeTask.this.presenter.getModel().getLikeCount() + 1 : CommentLikeTask.this.presenter.getModel().getLikeCount() - 1, 0);
                        CommentLikeTask.this.presenter.mModel.updateLike(CommentLikeTask.this.presenter.isLiked, likeCount);
                        if (CommentLikeTask.this.presenter.mData != null) {
                            // Without page data there is no UI handler, so the model is updated
                            // but the view and broadcast are skipped.
                            CommentLikeTask.this.presenter.mData.getPageContext().getUIHandler().post(new LikeBroadcastTask(CommentLikeTask.this.presenter, likeCount, 3));
                        }
                    }
                }
            });
        }
    }
}
