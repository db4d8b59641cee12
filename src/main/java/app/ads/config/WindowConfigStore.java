/*
 * Stores a WindowConfigInfo through ConfigStore under the SharedPreferences file and key
 * "mm_adsdk_config_window", with a new instance as default.
 */
package app.ads.config;

import android.content.Context;

import com.youku.xadsdk.config.model.WindowConfigInfo;

public class WindowConfigStore extends ConfigStore<WindowConfigInfo> {
    public WindowConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new WindowConfigInfo();
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_window";
    }
}
