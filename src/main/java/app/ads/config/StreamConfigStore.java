/*
 * Stores a StreamConfigInfo through ConfigStore under the SharedPreferences file and key
 * "mm_adsdk_config_stream", with a new instance as default.
 */
package app.ads.config;

import android.content.Context;

import com.youku.xadsdk.config.model.StreamConfigInfo;

public class StreamConfigStore extends ConfigStore<StreamConfigInfo> {
    public StreamConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new StreamConfigInfo();
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_stream";
    }
}
