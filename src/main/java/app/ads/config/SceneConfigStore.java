/*
 * Stores a SceneConfigInfo through ConfigStore under "mm_adsdk_config_scene" and checks creative
 * types against it.
 */
package app.ads.config;

import android.content.Context;

import com.youku.xadsdk.config.model.SceneConfigInfo;

public class SceneConfigStore extends ConfigStore<SceneConfigInfo> {
    public SceneConfigStore(Context context) {
        super(context);
    }

    @Override
    public void createDefault() {
        this.config = new SceneConfigInfo();
    }

    @Override
    public String getPrefsName() {
        return "mm_adsdk_config_scene";
    }

    public boolean supportsCreativeType(String typeName) {
        this.load(SceneConfigInfo.class);
        // After loading, a null list accepts every type; otherwise membership decides. For
        // example, "video" against ["img"] gives false.
        if (this.config.getSupportCreativeType() == null) {
            return true;
        }
        return this.config.getSupportCreativeType().contains(typeName);
    }
}
