package app.core.flags.comment.menu.action;

import app.core.community.post.data.api.LikeRequest;
import app.core.flags.comment.menu.CommentPresenter;
import app.core.net.callback.ResponseCallback;

import com.youku.arch.io.IResponse;
import com.youku.community.postcard.utils.MtopUtil;
import com.youku.planet.postcard.vo.InteractBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * The dislike ("tramp") of a comment from its menu: bound to the comment, it keeps the state shown
 * (STATE_DISLIKED or STATE_NONE, flipped by toggleState before a request) and sends the dislike or
 * takes it back through the community praise service; each request is an Observable of success.
 */
public class DislikeRequester {
    public static final String API_ADD = "mtop.youku.community.praiseservice.addlike";
    public static final String API_CANCEL = "mtop.youku.community.praiseservice.cancellike";
    public static final int STATE_DISLIKED = 3;
    public static final int STATE_NONE = 4;
    /** Target type of a comment. */
    public static final int TARGET_TYPE_COMMENT = 1;

    public final CommentPresenter presenter;
    public String objectCode;
    public long targetId = -1L;
    public int type;
    public InteractBean interact;
    public int state = STATE_NONE;

    public DislikeRequester(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    /** The comment to act on: the object it is on, its id, type and counts (which give the state). */
    public void bind(String objectCode, long targetId, int type, InteractBean interact) {
        this.objectCode = objectCode;
        this.targetId = targetId;
        this.type = type;
        this.interact = interact;
        this.state = interact != null && interact.isStramp ? STATE_DISLIKED : STATE_NONE;
    }

    /** Flips the shown state (and the comment's flag and count). */
    public void toggleState() {
        state = state == STATE_DISLIKED ? STATE_NONE : STATE_DISLIKED;
        if (interact != null) {
            boolean disliked = state == STATE_DISLIKED;
            if (interact.isStramp != disliked) {
                interact.isStramp = disliked;
                interact.trampCount = Math.max(0L, interact.trampCount + (disliked ? 1 : -1));
            }
        }
    }

    public Observable<Boolean> sendRequest(int likeType) {
        return request(API_ADD, likeType);
    }

    public Observable<Boolean> cancelRequest(int likeType) {
        return request(API_CANCEL, likeType);
    }

    public Observable<Boolean> request(final String api, final int likeType) {
        final LikeRequest request = new LikeRequest();
        request.mTargetId = targetId;
        request.mTargetType = TARGET_TYPE_COMMENT;
        request.mSourceType = type;
        request.mLikeType = likeType;
        request.mExtJson = "{\"objectCode\":\"" + (objectCode == null ? "" : objectCode) + "\"}";
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                MtopUtil.f(MtopUtil.e(api, "1.0", request), true, MethodEnum.POST, new ResponseCallback() {
                    @Override
                    public void onFilter(IResponse response) {
                    }

                    @Override
                    public void onResponse(IResponse response) {
                        emitter.onNext(response != null && response.isSuccess());
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
