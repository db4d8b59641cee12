package app.video.passport.core.callback;

/**
 * Receiver of the third-party sign-in choices of the sign-in pages.
 */
public interface OAuthLoginCallback {
}
