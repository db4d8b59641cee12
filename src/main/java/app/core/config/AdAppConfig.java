package app.core.config;

/**
 * Identity values sent with ad and pop requests: the device guid and the HTTP user agent.
 */
public class AdAppConfig {

    public static final String guid = AppConfig.guid;
    /** The app key the app's requests and reports are signed with. */
    public static final String appKey = AppConfig.appKey;
    public static final String userAgent = System.getProperty("http.agent", "");
}
