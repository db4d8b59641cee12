/*
 * Stores a CommonConfigInfo through ConfigStore under the SharedPreferences file and key
 * "mm_adsdk_config_common", falling back to a new instance.
 */
package app.ads.config;

import android.content.Context;

import com.youku.xadsdk.config.model.CommonConfigInfo;

public class CommonConfigStore extends ConfigStore<CommonConfigInfo> {
    public CommonConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new CommonConfigInfo();
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_common";
    }
}
