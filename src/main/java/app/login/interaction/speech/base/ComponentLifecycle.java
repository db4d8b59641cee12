package app.login.interaction.speech.base;

/**
 * A part of the speech pipeline that holds resources until it is destroyed.
 */
public interface ComponentLifecycle {
    void destroy();
}
