/*
 * Stores a MidConfigInfo through ConfigStore under the SharedPreferences file and key
 * "mm_adsdk_config_mid", defaulting to a new instance.
 */
package app.ads.config;

import android.content.Context;

import com.youku.xadsdk.config.model.MidConfigInfo;

public class MidConfigStore extends ConfigStore<MidConfigInfo> {
    public MidConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new MidConfigInfo();
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_mid";
    }
}
