/*
 * Holds the click configs as a list parsed from a JSON array, and can save the raw JSON to
 * SharedPreferences. Unlike the ConfigStore subclasses it has no load step, so the list stays null
 * until a non-empty array is parsed.
 */
package app.ads.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.ads.AdConfig;
import com.alibaba.fastjson.JSON;
import com.youku.xadsdk.config.model.AdClickConfigInfo;

import java.util.ArrayList;
import java.util.List;

public class ClickConfigStore {
    public Context context;

    public ClickConfigStore(Context context) {
        this.context = context;
    }

    /**
     * Parsing runs outside the lock. A parse failure leaves configList null, so bad or empty input
     * keeps the current list and writes nothing.
     */
    public void parseAndPersist(String configString, boolean persist) {
        List<AdClickConfigInfo> configList = null;
        try {
            configList = JSON.parseArray(configString, AdClickConfigInfo.class);
        } catch (Exception e) {
            // Ignore
        }
        synchronized (lock) {
            if (AdConfig.debug) {
                String msg = "parseConfig: configList = " + configList;
            }
            if (configList != null && !configList.isEmpty()) {
                if (clickConfigList == null) {
                    clickConfigList = new ArrayList<>();
                }
                // The list is refilled in place under the lock, so the same list object is kept
                // once it has been created.
                clickConfigList.clear();
                clickConfigList.addAll(configList);
                if (persist && context != null) {
                    SharedPreferences preferences = context.getSharedPreferences("mm_adsdk_config_click", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // The raw input string is saved, with the same name used for both the file and
                    // the key.
                    editor.putString("mm_adsdk_config_click", configString);
                    editor.apply();
                }
            }
        }
    }

    // The lock for the click config store
    public final Object lock = new Object();

    // The click configs
    public List<AdClickConfigInfo> clickConfigList;

}
