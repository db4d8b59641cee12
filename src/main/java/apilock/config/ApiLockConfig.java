package apilock.config;

/**
 * How long a locked gateway API stays locked, from the remote config key "apiLockInterval"
 * (default 10).
 */
public class ApiLockConfig {
    private static final ApiLockConfig INSTANCE = new ApiLockConfig();

    public volatile long lockInterval = 10;

    public static ApiLockConfig getInstance() {
        return INSTANCE;
    }
}
