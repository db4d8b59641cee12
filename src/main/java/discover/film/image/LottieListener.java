/*
 * Implements the feedback-result and like-action callbacks with empty bodies, so each result is
 * ignored.
 */
package discover.film.image;

import app.main.onefeed.request.FeedbackResultListener;

public final class LottieListener implements FeedbackResultListener, app.like.LikeAction {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail() {
    }
}
