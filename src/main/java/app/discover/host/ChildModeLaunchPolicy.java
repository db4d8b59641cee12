/*
 * shouldBlock returns true when child mode is active, or when login is enabled and the activity is
 * not in child page mode.
 */
package app.discover.host;

import android.app.Activity;

import app.core.device.api.util.DeviceUtils;
import app.discover.util.DiscoverUtil;

public class ChildModeLaunchPolicy {
    public boolean shouldBlock(Activity activity) {
        return DiscoverUtil.isChildModeActive(activity)
                || (DeviceUtils.isLoginEnabled() && !DiscoverUtil.isChildPageMode(activity));
    }
}
