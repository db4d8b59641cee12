/*
 * Stores a PreConfigInfo through ConfigStore under "mm_adsdk_config_pre" and exposes two switches
 * from it. Each query loads the config first, so it reads either the stored JSON or a default
 * instance.
 */
package app.ads.config;

import android.content.Context;

import com.youku.xadsdk.config.model.PreConfigInfo;

public class PreConfigStore extends ConfigStore<PreConfigInfo> {
    public PreConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new PreConfigInfo();
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_pre";
    }

    public boolean isOfflineAdEnabled() {
        this.load(PreConfigInfo.class);
        return this.config.getOfflineAdEnabled();
    }

    /** Pre-roll ads are cached with offline downloads (the offline ad switch). */
    public boolean isPreAdEnabled() {
        // Shares the offline switch, so both answers always match.
        return isOfflineAdEnabled();
    }

    public boolean isNormalEnabled() {
        this.load(PreConfigInfo.class);
        return this.config.getNormalEnabled();
    }
}
