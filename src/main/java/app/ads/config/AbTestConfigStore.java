/*
 * Keeps an AbTestConfigInfo cached through ConfigStore under the SharedPreferences file and key
 * "mm_adsdk_config_abtest", and answers whether an id is on its switch list.
 */
package app.ads.config;

import android.content.Context;

import app.core.ads.AdConfig;
import com.youku.xadsdk.config.model.AbTestConfigInfo;

import java.util.List;

public class AbTestConfigStore extends ConfigStore<AbTestConfigInfo> {
    public AbTestConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new AbTestConfigInfo();
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_abtest";
    }

    /**
     * Loads the config on first use, then does an exact membership test. A null or empty list
     * gives false; for example, "a" in ["a","b"] is true.
     */
    public boolean isInSwitchList(String id) {
        this.load(AbTestConfigInfo.class);
        final List<String> switchList = this.config.getSwitchList();
        if (null == switchList || switchList.isEmpty()) {
            boolean debug = AdConfig.debug;
            return false;
        }
        return switchList.contains(id);
    }
}
