package app.feedback;

/**
 * The answer to a like (praise) request of a card: toggleLike once the server agreed (the card
 * shows the new state), release when it did not (nothing changes).
 */
public interface FeedbackResultListener {
    void release();

    void toggleLike();
}
