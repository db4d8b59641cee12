/*
 * Stores a TimePointConfigInfo through ConfigStore under the SharedPreferences file and key
 * "mm_adsdk_config_Time_point"; the name's mixed case must match what was saved.
 */
package app.ads.config;

import android.content.Context;

import com.youku.xadsdk.config.model.TimePointConfigInfo;

public class TimePointConfigStore extends ConfigStore<TimePointConfigInfo> {
    public TimePointConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new TimePointConfigInfo();
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_Time_point";
    }
}
