package app.core.service.registry;

/**
 * Keys of the services in the ServiceRegistry.
 */
public class ServiceKeys {

    public static final String appInfo = "appInfo";
}
