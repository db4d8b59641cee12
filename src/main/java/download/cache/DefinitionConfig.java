/*
 * Picks the display label for the current download quality. The clarity labels come from
 * ConfigCenter, or from string resources unless the config gives exactly four. The download format
 * comes from a provider that is loaded on first use and falls back to 0 on any failure. The format
 * is then remapped by VIP status before a label is chosen.
 */
package download.cache;

import android.content.Context;

import com.hihonor.youku.video.R;

import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;
import app.youku.service.api.locator.TaskScheduler;
import app.main.middleware.provider.download.DownloadManagerProvider;

import util.reflect.ServiceLoader2;

/**
 * 清晰度文本工具类
 */
public class DefinitionConfig {

	/**
	 * Set lazily on the first getClarityTexts call; assigning it earlier replaces the ConfigCenter
	 * instance that is read.
	 */
	public static ConfigCenter config;

	/**
	 * 获取配置中的清晰度文本
	 * 
	 * @return 以逗号拆分的清晰度文本，配置为空时返回null
	 */
	public static String[] getClarityTexts() {
		if (config == null) {
			config = ConfigCenter.getInstance();
		}
		String definition_config = config.getConfig("download_text_config",
				"bClarityText", "蓝光 1080P,超清 720P,高清 540P,标清 360P"); // 获取清晰度的文本内容配置

		// The default value splits into four labels. An empty value returns null, and the caller
		// then keeps the resource strings.
		if (definition_config != null && definition_config.length() > 0) {
			return definition_config.split(",");
		}
		return null;
	}

	/**
	 * 根据下载格式返回清晰度文本，包括 蓝光 1080P,超清 720P,高清 540P,标清 360P
	 * 
	 * @param context 上下文
	 * @return 清晰度文本
	 */
	public static String getDefinitionNames(Context context) {
		String[] configs = DefinitionConfig.getClarityTexts();

		//默认使用资源中的清晰度文本，配置有4项时使用配置
		String p1080 = context.getString(R.string.setting_cache_v2_1080p);
		String c720 = context
				.getString(R.string.setting_cache_v2_super_definition);
		String c540 = context
				.getString(R.string.setting_cache_v2_high_definition);
		String c360 = context
				.getString(R.string.setting_cache_v2_standard_definition);
		// A list of any other length, such as three labels, is ignored completely, so labels never
		// mix the two sources.
		if (configs != null && configs.length == 4) {
			p1080 = configs[0];
			c720 = configs[1];
			c540 = configs[2];
			c360 = configs[3];
		}
		
		int downloadFormat;
		try {
			if (TaskScheduler.downloadManagerProvider == null) {
				TaskScheduler.downloadManagerProvider = (DownloadManagerProvider) ServiceLoader2
						.forName("com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl")
						.newInstance().target;
			}
			downloadFormat = TaskScheduler.downloadManagerProvider.getDownloadFormat();
		} catch (Throwable e) {
			MiscUtils.logError(e,
					MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl  Throwable: "),
					"OneService");
			downloadFormat = 0;
		}
		boolean isVip = CacheUtil.isVipUser();
		//非会员的格式4按0处理，会员的格式10、14按4处理
		int format = 0;
		if (downloadFormat != 4 || isVip) {
			if ((downloadFormat != 10 && downloadFormat != 14) || !isVip) {
				format = downloadFormat;
			} else {
				format = 4;
			}
		}

		switch (format) {
		case 0:
			return c720;
		case 1:
			return c540;
		case 4:
			return p1080;
		}
		return c360;
	}
}
