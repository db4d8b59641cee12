package app.core.middleware.api.ut;

/**
 * Middleware provider for user tracking (UT).
 */
public interface UserTrackProvider {

    /** The device's UT id; empty when it can't be read. */
    String getUtdid();
}
