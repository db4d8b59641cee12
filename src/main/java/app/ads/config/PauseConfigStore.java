/*
 * Stores a PauseConfigInfo through ConfigStore under "mm_adsdk_config_pause" and answers two
 * queries on it, each of which loads the config first.
 */
package app.ads.config;

import android.content.Context;

import com.youku.xadsdk.config.model.PauseConfigInfo;

public class PauseConfigStore extends ConfigStore<PauseConfigInfo> {
    public PauseConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new PauseConfigInfo();
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_pause";
    }

    public boolean supportsCreativeType(String typeName) {
        this.load(PauseConfigInfo.class);
        // A null list means no restriction, so every type is supported; otherwise the name must be
        // in the list. For example, "img" against ["img"] is true.
        if (this.config.getSupportCreativeType() == null) {
            return true;
        }
        return this.config.getSupportCreativeType().contains(typeName);
    }

    public boolean isHardwareDecodeEnabled() {
        this.load(PauseConfigInfo.class);
        return this.config.useHardwareDecode();
    }
}
