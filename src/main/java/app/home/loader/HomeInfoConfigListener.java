/*
 * Handles updates to the yk_home_info Orange namespace. On each update it reads p (default "info")
 * and mode (default "1"), logs both, and saves each one in the yk_home_info store. Any failure is
 * swallowed, and its stack trace is printed only in debug builds.
 */
package app.home.loader;

import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.v2.HomePageEntry;

import app.sdk.orange.OrangeConfigListener;
import app.core.debug.api.config.DebugConfig;
import app.core.base.common.config.LoginHelper;
import app.log3.Logger2;

public class HomeInfoConfigListener implements OrangeConfigListener {

	public HomeInfoConfigListener(HomePageEntry entry) {
	}

	@Override
	public void onConfigUpdate(String namespace, boolean fromCache) {
		try {
			String p = OrangeConfigImpl.a.a("yk_home_info",
				"p", "info");
			String mode = OrangeConfigImpl.a.a("yk_home_info",
				"mode", "1");
			TLog.loge("yk_home_info",
				"p:" + p + " mode:" + mode);
			Logger2.logErrorWithTag("yk_home_info",
				"p:" + p + " mode:" + mode);
			// Each value is stored under a key equal to itself, so mode "1" is saved under key
			// "1", and a changed value lands under a different key than before.
			LoginHelper.saveValue("yk_home_info", p, p);
			LoginHelper.saveValue("yk_home_info", mode, mode);
		} catch (Throwable e) {
			if (DebugConfig.isDebugEnabled()) {
				e.printStackTrace();
			}
		}
	}
}
