package player.ups.cache;

/**
 * Registered with the passport: when the signed-in user changes (login or logout), the play-info
 * cache is cleared, since cached answers depend on the user.
 */
public class Engine {
    private final PlayInfoCacheManager manager;

    public Engine(PlayInfoCacheManager manager) {
        this.manager = manager;
    }

    public void onUserLogin() {
        manager.clearOnLoginChange();
    }

    public void onUserLogout() {
        manager.clearOnLoginChange();
    }
}
