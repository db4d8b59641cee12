package core.modules.appbundle.config.env;

import core.modules.bundle.feature.callback.DefaultSplitCallback;

/**
 * The process-wide callback that dynamic features report their loading to.
 */
public class AppBundleEnv {
    public static DefaultSplitCallback instance;
}
