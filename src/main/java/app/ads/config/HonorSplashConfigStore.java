/*
 * Stores a FeedAdConfig through ConfigStore under the SharedPreferences file and key
 * "honor_config_splash", defaulting to a new instance.
 */
package app.ads.config;

import android.content.Context;

import app.ads.config.honor.FeedAdConfig;

public class HonorSplashConfigStore extends ConfigStore<FeedAdConfig> {
    public HonorSplashConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new FeedAdConfig();
    }

    @Override
    public String getPrefsName() {
        return "honor_config_splash";
    }
}
