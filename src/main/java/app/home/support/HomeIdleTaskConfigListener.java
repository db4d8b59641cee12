/*
 * On each config update it reads the whole home_idle_task namespace again, without using the
 * arguments it is given, and saves each known key to local preferences with its default. The
 * handler_timeout value saved here is what HomeIdleTaskHelper.getHandlerTimeout reads back. A null
 * namespace result only logs an error and saves nothing.
 */
package app.home.support;

import app.log3.Logger2;
import app.home.util.HomeUtils;
import app.core.common.api.account.LoginHelper;
import app.orange.config.ConfigUpdateListener;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

/**
 * 用于监听线上配置，修改首页空闲任务配置
 */
public final class HomeIdleTaskConfigListener implements ConfigUpdateListener {

    @Override
    public void onConfigUpdate(String nameSpace, Map<String, String> configMap) {
        Map<String,String> configs = OrangeConfigImpl.a.h("home_idle_task");
        if (configs == null) {
            Logger2.logErrorWithTag("HomeIdleTaskConfig", "saveConfigs: null configs");
            return;
        }

        HomeUtils.saveOrangeIntConfig(configs, "home_idle_task", "enable_idle_task", 0);
        HomeUtils.saveOrangeStringConfig(configs, "home_idle_task", "scroll_white_list", null);
        HomeUtils.saveOrangeStringConfig(configs, "home_idle_task", "scroll_black_list", null);
        HomeUtils.saveOrangeStringConfig(configs, "home_idle_task", "handler_black_list", null);
        HomeUtils.saveOrangeIntConfig(configs, "home_idle_task", "thread_count", 1);

        // handler_timeout is parsed and saved as a long here. A missing or non-numeric value
        // stores 0, which getHandlerTimeout then replaces with 10000 ms.
        long timeout = 0;
        try {
            timeout = Long.parseLong(configs.get("handler_timeout"));
        } catch (Exception ignore) {
        }
        Logger2.logInfo("AbsConfigHelper", "saveOrangeLongConfig: key=handler_timeout; val=" + timeout);
        LoginHelper.savePreferenceLong("home_idle_task", "handler_timeout", timeout);

        HomeUtils.saveOrangeIntConfig(configs, "home_idle_task", "clear_deprecated_tasks", 1);
    }
}
