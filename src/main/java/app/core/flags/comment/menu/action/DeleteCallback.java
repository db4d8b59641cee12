package app.core.flags.comment.menu.action;

import app.core.flags.comment.menu.action.mtop.MtopCallback;

import mtopsdk.mtop.domain.MtopResponse;

/** The answer of a comment's delete request: on success the deleter reports the deletion. */
public class DeleteCallback implements MtopCallback.Listener {
    public final CommentDeleter deleter;
    public final long commentId;
    public final String objectId;
    public final boolean isReply;

    public DeleteCallback(CommentDeleter deleter, long commentId, String objectId, boolean isReply) {
        this.deleter = deleter;
        this.commentId = commentId;
        this.objectId = objectId;
        this.isReply = isReply;
    }

    @Override
    public void onResult(int requestCode, MtopResponse response) {
        if (response != null && response.isApiSuccess()) {
            deleter.handler.obtainMessage(CommentDeleter.MSG_DELETED).sendToTarget();
            deleter.notifyDeleted(commentId, objectId, isReply);
            if (deleter.listener != null) {
                final CommentDeleter.OnDeleteListener listener = deleter.listener;
                deleter.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDeleted(commentId);
                    }
                });
            }
        } else {
            deleter.handler.obtainMessage(CommentDeleter.MSG_FAILED, response == null ? null : response.getRetMsg()).sendToTarget();
        }
    }
}
