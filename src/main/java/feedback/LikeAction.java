package feedback;

/**
 * Hears how a feedback (like / dislike) request ended.
 */
public interface LikeAction {

    void onSuccess();

    void onError();
}
