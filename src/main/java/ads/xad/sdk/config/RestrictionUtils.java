package ads.xad.sdk.config;

import app.core.service.api.util.DeviceUtils;

/**
 * The default of an ad config's "enable" value, as the config's int flag: 0 while the app runs
 * restricted (teen mode), where these ads stay off until the remote config says otherwise, else 1.
 */
public class RestrictionUtils {

    public static int isRestricted() {
        return DeviceUtils.isRestricted() ? 0 : 1;
    }
}
