package app.middleware.api.provider;

import app.middleware.api.os.OSFeatureProvider;

/**
 * Holds the middleware service providers created at boot.
 */
public final class LoginHelper {

    /** Created by BoostTask from its implementation class name on first use. */
    public static OSFeatureProvider osFeatureProvider;

    private LoginHelper() {
    }
}
