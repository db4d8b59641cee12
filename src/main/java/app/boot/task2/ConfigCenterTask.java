package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.arch.apm.youkuimpl.YkApmConfig;

import app.boot.task.BootTask;
import app.config.ConfigCenter;
import app.core.config.AppConfig;

/**
 * Checks that the remote-config service is in place, then asks again for the namespaces whose
 * listeners the start registered (APM config, network switches), so they get the values kept on
 * the device.
 */
public final class ConfigCenterTask extends BootTask {

    public ConfigCenterTask(ExecuteThread executeThread) {
        super("ConfigCenterTask", 0, executeThread);
    }

    @Override
    public void run() {
        ConfigCenter configCenter = ConfigCenter.getInstance();
        configCenter.ensureInit();
        configCenter.refresh(YkApmConfig.NAMESPACE);
        configCenter.refresh(AppConfig.NETWORK_NAMESPACE);
    }
}
