/*
 * Stores a BannerConfigInfo through ConfigStore under the SharedPreferences file and key
 * "mm_adsdk_config_banner", with a new instance as default when nothing parses.
 */
package app.ads.config;

import android.content.Context;

import com.youku.xadsdk.config.model.BannerConfigInfo;

public class BannerConfigStore extends ConfigStore<BannerConfigInfo> {
    @Override
    public void createDefault() {
        this.config = new BannerConfigInfo();
    }

    public BannerConfigStore(Context context) {
        super(context);
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_banner";
    }

}
