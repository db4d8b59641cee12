package app.ad.config.store.cache;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.youku.oneadsdk.base.config.model.AdCloudConfigInfo;

/**
 * The config of one ad type, parsed from its JSON in the system config group. config stays null
 * until applyConfig parses one.
 */
public abstract class AdConfigHolder {
    public final Application application;
    public volatile AdCloudConfigInfo config;

    public AdConfigHolder(Application application) {
        this.application = application;
    }

    public void applyConfig(String json, Class<? extends AdCloudConfigInfo> type) {
        config = JSON.parseObject(json, type);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{config=" + JSON.toJSONString(config) + "}";
    }
}
