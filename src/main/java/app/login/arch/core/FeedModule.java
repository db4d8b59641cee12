package app.login.arch.core;

/**
 * The page's presenter factory, as held by the config manager.
 */
public interface FeedModule {
}
