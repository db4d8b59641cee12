package discover.film.image;

import app.like.LikeAction;

/**
 * Both callbacks are empty, so the like result is ignored.
 */
public final class LottieListener implements LikeAction {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
