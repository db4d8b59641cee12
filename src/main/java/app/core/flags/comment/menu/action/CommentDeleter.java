package app.core.flags.comment.menu.action;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.unic.util.CollectionUtils;

/**
 * Deletes a comment: handler shows the outcome on the main thread (message 1 failed, 2 deleted),
 * notifyDeleted tells the app (local broadcast ACTION_DELETED with the comment and object ids) and
 * listener hears the deletion.
 */
public class CommentDeleter {
    public static final String ACTION_DELETED = "com.youku.planet.comment.action.deleted";
    public static final int MSG_FAILED = 1;
    public static final int MSG_DELETED = 2;

    public OnDeleteListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DELETED) {
                CollectionUtils.showToast("删除成功", 0);
            } else if (msg.what == MSG_FAILED) {
                CollectionUtils.showToast(msg.obj instanceof String ? (String) msg.obj : "删除失败", 0);
            }
        }
    };

    /** Hears a comment deleted. */
    public interface OnDeleteListener {
        void onDeleted(long commentId);
    }

    /** Tells the app that commentId (on objectId) is gone; isReply marks a reply. */
    public void notifyDeleted(long commentId, String objectId, boolean isReply) {
        if (CollectionUtils.getAppContext() == null) {
            return;
        }
        Intent intent = new Intent(ACTION_DELETED);
        intent.putExtra("commentId", commentId);
        intent.putExtra("objectId", objectId);
        intent.putExtra("isReply", isReply);
        LocalBroadcastManager.getInstance(CollectionUtils.getAppContext()).sendBroadcast(intent);
    }
}
