package common.app.middleware.service.config;

import common.app.middleware.service.home.HomeResourceProvider;

/** The middleware providers created on first use (by class name) and kept for the process. */
public class RemoteConfig {
    public static volatile HomeResourceProvider homeResourceProvider;
    public static volatile common.app.middleware.service.vase.VaseHomeProvider vaseHomeProvider;
}
