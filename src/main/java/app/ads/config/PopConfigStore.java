/*
 * Stores a PopConfigInfo through ConfigStore under the SharedPreferences file and key
 * "mm_adsdk_config_pop", with a new instance as default.
 */
package app.ads.config;

import android.content.Context;

import com.youku.xadsdk.config.model.PopConfigInfo;

public class PopConfigStore extends ConfigStore<PopConfigInfo> {
    public PopConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new PopConfigInfo();
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_pop";
    }

}
