/*
 * Stores a VbConfigInfo through ConfigStore under the SharedPreferences file and key
 * "mm_adsdk_config_vb", defaulting to a new instance.
 */
package app.ads.config;

import android.content.Context;

import com.youku.xadsdk.config.model.VbConfigInfo;

public class VbConfigStore extends ConfigStore<VbConfigInfo> {
    public VbConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new VbConfigInfo();
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_vb";
    }

}
