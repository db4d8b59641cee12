/*
 * Reacts to any update of the subscribed remote config by restarting the config service timer, but
 * only after EvneLorInitializer has put an engine into PopModuleHolder.
 */
package app.evnelor.impl;

import app.evnelor.holder.PopModuleHolder;
import app.sdk.orange.OrangeConfigListener;

import com.youku.evnelor.config.ConfigService;

/**
 * desc: poplayer相关配置变化的监听类，orange的回调方法
 */
public class ConfigUpdateListener implements OrangeConfigListener {
    public ConfigUpdateListener(EvneLorServices evneLorServices) {
    }

    @Override
    public void onConfigUpdate(String group, boolean changed) {
        if (PopModuleHolder.instance.evneLor != null) {
            ConfigService.getInstance().startTimer(true);
        }
    }

}
