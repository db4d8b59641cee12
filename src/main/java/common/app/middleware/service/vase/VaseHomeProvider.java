package common.app.middleware.service.vase;

/**
 * The card framework's home resources, made ready ahead of the home page.
 */
public interface VaseHomeProvider {
    /** Creates the home page's shared resource cache if it does not exist yet. */
    void getHomeResCacheInstance();
}
