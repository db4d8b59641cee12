package app.like;

/** Told how a like (praise) request ended. */
public interface LikeAction {
    void onSuccess();

    void onFail();
}
