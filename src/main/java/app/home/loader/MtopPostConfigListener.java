/*
 * On each config update, passes the use_post string returned by OrangeConfigImpl.a.a for the
 * mtop_post_config namespace, with "1" as its fallback argument, to two loggers and then to
 * LoginHelper.setConfig under the same namespace and key.
 */
package app.home.loader;

import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.v2.HomePageEntry;

import app.sdk.orange.OrangeConfigListener;
import app.log3.Logger2;
import app.core.base.common.config.LoginHelper;

public class MtopPostConfigListener implements OrangeConfigListener {

    public MtopPostConfigListener(HomePageEntry activity) {
    }

    @Override
    public void onConfigUpdate(String namespace, boolean isUisTokenUpgrade) {
        String usePost = OrangeConfigImpl.a.a("mtop_post_config", "use_post", "1");
        TLog.loge("mtop_post_config", "mtop_post_config use_post:" + usePost);
        Logger2.logErrorWithTag("mtop_post_config", "mtop_post_config use_post:" + usePost);
        LoginHelper.setConfig("mtop_post_config", "use_post", usePost);
    }
}
