package app.comment;

import android.os.Handler;
import android.os.Looper;

import app.core.community.post.data.api.LikeRequest;
import app.core.net.callback.ResponseCallback;

import com.youku.arch.io.IResponse;
import com.youku.community.postcard.utils.MtopUtil;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * Likes a comment through the community praise service (the same add-like request the comment
 * cards send, see DislikeRequester). Only liking is offered: a request to take a like back is
 * answered as failed.
 */
public class CommentLikeApi {
    private static final String API_ADD_LIKE = "mtop.youku.community.praiseservice.addlike";
    /** Target type of a comment, like type of a like (not a tramp). */
    private static final int TARGET_TYPE_COMMENT = 1;
    private static final int LIKE_TYPE_LIKE = 1;

    /** Told on the main thread whether the server took the like, with its message. */
    public interface LikeCallback {
        void onResult(boolean success, String message);
    }

    public static void like(long commentId, boolean like, final LikeCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (!like) {
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(false, "unlike not supported");
                    }
                });
            }
            return;
        }
        LikeRequest request = new LikeRequest();
        request.mTargetId = commentId;
        request.mTargetType = TARGET_TYPE_COMMENT;
        request.mLikeType = LIKE_TYPE_LIKE;
        MtopUtil.f(MtopUtil.e(API_ADD_LIKE, "1.0", request), true, MethodEnum.POST, new ResponseCallback() {
            @Override
            public void onFilter(IResponse response) {
            }

            @Override
            public void onResponse(final IResponse response) {
                if (callback == null) {
                    return;
                }
                final boolean success = response != null && response.isSuccess();
                final String message = response == null ? null : response.getRetMessage();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(success, message);
                    }
                });
            }
        });
    }
}
