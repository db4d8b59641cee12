package app.middleware.api.os;

/**
 * The OS feature service, reached through its implementation class (loaded by name at boot).
 */
public interface OSFeatureProvider {
    /** Sets the service up; called at boot each time BoostTask runs. */
    void init();
}
