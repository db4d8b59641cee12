package app.platform.responsive.config;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Activities (by local class name) that responsive layout leaves alone, from the remote
 * comma-separated list.
 */
public class ActivityBlacklist {

    public boolean contains(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        String list = OrangeConfigImpl.instance.getConfig(ResponsiveConfig.NAMESPACE, "activity_blacklist", "");
        for (String name : list.split(",")) {
            if (activityName.equals(name.trim())) {
                return true;
            }
        }
        return false;
    }
}
