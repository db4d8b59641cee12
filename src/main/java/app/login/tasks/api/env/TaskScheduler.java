package app.login.tasks.api.env;

/**
 * The player's request environment in this process, by the egg page's api name: "official"
 * (online, the default), "prepare" (gray) or "test".
 */
public class TaskScheduler {
    public static volatile String environment = "official";

    public static void setEnvironment(String apiName) {
        environment = apiName;
    }
}
