/*
 * Stores a LoopConfigInfo through ConfigStore under the SharedPreferences file and key
 * "mm_adsdk_config_loop", defaulting to a new instance.
 */
package app.ads.config;

import android.content.Context;

import com.youku.xadsdk.config.model.LoopConfigInfo;

public class LoopConfigStore extends ConfigStore<LoopConfigInfo> {
    public LoopConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new LoopConfigInfo();
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_loop";
    }
}
