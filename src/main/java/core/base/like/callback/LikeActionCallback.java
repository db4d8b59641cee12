package core.base.like.callback;

/**
 * What a card does around a like: toggleLike when the user likes or unlikes (an animation, for
 * instance), onFinish when the like request has ended.
 */
public interface LikeActionCallback {
    void toggleLike();

    void onFinish();
}
