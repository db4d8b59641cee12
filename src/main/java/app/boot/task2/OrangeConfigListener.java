/*
 * On each config update for a group, reads apiLockInterval from that group and stores it as
 * ApiLockConfig's lock interval.
 */
package app.boot.task2;

import com.taobao.orange.OrangeConfigImpl;

import apilock.config.ApiLockConfig;

public class OrangeConfigListener implements app.sdk.orange.OrangeConfigListener {
    public OrangeConfigListener(OrangeConfigTask orangeConfigTask) {
    }

    @Override
    public void onConfigUpdate(String group, boolean fromCache) {
        // A value that is not a whole number makes parseLong throw; the exception is printed and
        // the previous interval stays in place.
        try {
            String interval = OrangeConfigImpl.a.a(group, "apiLockInterval", "10");
            ApiLockConfig.getInstance().lockInterval = Long.parseLong(interval);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
