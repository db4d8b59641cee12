/*
 * Handles updates to the channel_config Orange namespace. It reads cache_stat_delay,
 * auto_play_next_delay and the toolbar text-mode flag, and logs them to both TLog and Logger2.
 * Only cache_stat_delay and the text-mode flag are persisted through LoginHelper. The two try
 * blocks run independently, so a failure in the first one does not stop the text-mode value from
 * being saved. The HomePageEntry passed to the constructor is not kept, and the namespace and
 * fromCache arguments are ignored.
 */
package app.home.loader;

import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.v2.HomePageEntry;

import app.sdk.orange.OrangeConfigListener;
import app.core.debug.api.config.DebugConfig;
import app.core.base.common.config.LoginHelper;
import app.log3.Logger2;

public class ChannelConfigListener implements OrangeConfigListener {

	public ChannelConfigListener(HomePageEntry entry) {
	}

	@Override
	public void onConfigUpdate(String namespace, boolean fromCache) {
		try {
			String cacheStatDelay = OrangeConfigImpl.a.a("channel_config",
				"cache_stat_delay", "-1");
			TLog.loge("channel_config",
				"cache_stat_delay:" + cacheStatDelay);
			Logger2.logErrorWithTag("channel_config",
				"cache_stat_delay:" + cacheStatDelay);
			// The default "-1" means the key is unset, so only values of 0 or more are saved. A
			// non-numeric value throws NumberFormatException here, which also skips the
			// auto_play_next_delay read and log below.
			if (Integer.parseInt(cacheStatDelay) > -1) {
				LoginHelper.saveValue("channel_config", "cache_stat_delay",
					cacheStatDelay);
			}
			// auto_play_next_delay is read and logged but never saved.
			String autoPlayNextDelay = OrangeConfigImpl.a.a("channel_config",
				"auto_play_next_delay", "-1");
			TLog.loge("channel_config",
				"auto_play_next_delay:" + autoPlayNextDelay + " cache_stat_delay:" + cacheStatDelay);
			Logger2.logErrorWithTag("channel_config",
				"auto_play_next_delay:" + autoPlayNextDelay + " cache_stat_delay:" + cacheStatDelay);
		} catch (Throwable e) {
			if (DebugConfig.isDebugEnabled()) {
				e.printStackTrace();
			}
		}
		try {
			String textModeValue = OrangeConfigImpl.a.a("channel_config",
				"home_toolbar_use_trakshow_with_text_mode", "1");
			TLog.loge("channel_config",
				"home_toolbar_use_trakshow_with_text_mode:" + textModeValue);
			Logger2.logErrorWithTag("channel_config",
				"home_toolbar_use_trakshow_with_text_mode:" + textModeValue);
			// Saved on every update without validation, falling back to "1" when the key is
			// absent.
			LoginHelper.saveValue("channel_config",
				"home_toolbar_use_trakshow_with_text_mode", textModeValue);
		} catch (Throwable e) {
			if (DebugConfig.isDebugEnabled()) {
				e.printStackTrace();
			}
		}
	}
}
