/*
 * On each config update it reads the home_start_opt namespace again, without using the arguments
 * passed in, and saves each start-up option locally through HomeUtils. The defaults are 1 for
 * update_pv_visible and preload_img_for_fake_cover, and 0 or null for the rest. A null namespace
 * result only logs an error and saves nothing.
 */
package app.home.support;

import app.log3.Logger2;
import app.home.util.HomeUtils;
import app.orange.config.ConfigUpdateListener;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

/**
 * 用于监听线上配置，修改首页启动优化配置
 */
public final class HomeStartOptConfigListener implements ConfigUpdateListener {

    @Override
    public void onConfigUpdate(String nameSpace, Map<String,String> configMap) {
        Map<String,String> configs = OrangeConfigImpl.a.h("home_start_opt");
        if (configs == null) {
            Logger2.logErrorWithTag("HomeStartOptCfg", "saveConfigs: null configs");
            return;
        }

        HomeUtils.saveOrangeIntConfig(configs, "home_start_opt", "remote_req_time", 0);
        HomeUtils.saveOrangeIntConfig(configs, "home_start_opt", "title_tab_delay", 0);
        HomeUtils.saveOrangeIntConfig(configs, "home_start_opt", "update_pv_visible", 1);
        HomeUtils.saveOrangeIntConfig(configs, "home_start_opt", "lazy_load_fragment", 0);
        HomeUtils.saveOrangeIntConfig(configs, "home_start_opt", "rmt_req_no_task", 0);
        HomeUtils.saveOrangeIntConfig(configs, "home_start_opt", "fake_cover_2", 0);
        HomeUtils.saveOrangeStringConfig(configs, "home_start_opt", "fake_cover_timeout", null);
        HomeUtils.saveOrangeIntConfig(configs, "home_start_opt", "preload_img_for_fake_cover", 1);
    }
}
