package lib.core.planet.praise.request.handler;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.core.community.post.data.api.LikeRequest;
import app.core.net.callback.ResponseCallback;
import lib.core.planet.praise.data.bean.result.PraiseResult;

import com.youku.arch.io.IResponse;
import com.youku.community.postcard.utils.MtopUtil;
import com.youku.planet.postcard.vo.InteractBean;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * Sends a comment's like to the community praise service. The caller shows the like at once
 * (optimistically) before {@link #sendRequest()}; the outcome comes back on the callback: the state
 * as shown when the server took it, or taken back (one like less) when it refused.
 */
public class DislikeRequester {
    private static final String TAG = "DislikeRequester";
    private static final String API_ADD_LIKE = "mtop.youku.community.praiseservice.addlike";
    /** Target type of a comment, like type of a like (not a tramp). */
    private static final int TARGET_TYPE_COMMENT = 1;
    private static final int LIKE_TYPE_LIKE = 1;

    private final PraiseCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String objectCode;
    private long targetId;
    private Object type;
    private InteractBean interact;

    public DislikeRequester(PraiseCallback callback) {
        this.callback = callback;
    }

    /** The comment to like next: the object (video/show) it is on, its id, its type and its counts. */
    public void submitPraise(String objectCode, long targetId, Object type, InteractBean interact) {
        this.objectCode = objectCode;
        this.targetId = targetId;
        this.type = type;
        this.interact = interact;
    }

    /** Same as {@link #submitPraise}. */
    public void requestPraise(String objectCode, long targetId, Object type, InteractBean interact) {
        submitPraise(objectCode, targetId, type, interact);
    }

    /** Same as {@link #sendRequest()}. */
    public void execute() {
        sendRequest();
    }

    public void sendRequest() {
        LikeRequest request = new LikeRequest();
        request.mTargetId = targetId;
        request.mTargetType = TARGET_TYPE_COMMENT;
        request.mSourceType = type instanceof Number ? ((Number) type).intValue() : 0;
        request.mLikeType = LIKE_TYPE_LIKE;
        request.mExtJson = "{\"objectCode\":\"" + (objectCode == null ? "" : objectCode) + "\"}";
        final long requestTarget = targetId;
        final InteractBean requestInteract = interact;
        MtopUtil.f(MtopUtil.e(API_ADD_LIKE, "1.0", request), true, MethodEnum.POST, new ResponseCallback() {
            @Override
            public void onFilter(IResponse response) {
            }

            @Override
            public void onResponse(IResponse response) {
                final PraiseResult result = new PraiseResult();
                result.targetId = requestTarget;
                if (requestInteract != null) {
                    result.likeCount = requestInteract.likeCount;
                    result.isLike = requestInteract.isLike;
                    result.trampCount = requestInteract.trampCount;
                    result.isStramp = requestInteract.isStramp;
                }
                if (response == null || !response.isSuccess()) {
                    Log.w(TAG, "like failed: " + (response == null ? null : response.getRetCode()));
                    if (result.isLike) {
                        result.isLike = false;
                        result.likeCount = Math.max(0, result.likeCount - 1);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.updatePraise(result);
                        }
                    }
                });
            }
        });
    }
}
