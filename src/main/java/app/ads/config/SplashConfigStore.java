/*
 * Stores a SplashConfigInfo through ConfigStore under the SharedPreferences file and key
 * "mm_adsdk_config_splash", with a new instance as default.
 */
package app.ads.config;

import android.content.Context;

import com.youku.xadsdk.config.model.SplashConfigInfo;

public class SplashConfigStore extends ConfigStore<SplashConfigInfo> {
    public SplashConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new SplashConfigInfo();
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_splash";
    }

}
