/*
 * Decides, from remote config switches and network state, how to warm up playback of an
 * interactive video whose info is already known. Either it adds the video as a data source on the
 * player, or it falls back to queueing a net-cache preload of the first segment or the m3u8 URL.
 */
package app.player.preload;

import android.content.Context;

import app.core.context.holder.AppContextHolder;
import app.common.helpers.MiscUtils;
import app.util3.Logger2;
import app.util3.UtdidHelper;
import app.config.ConfigCenter;
import app.core.net.util.NetworkUtils;
import app.video.network.state.NetworkStatus;
import app.player.PreloadController;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.PlayerUtils2;
import app.player2.VideoParams;
import lib.player.sdk.stream.StreamInfo;
import lib.player.sdk.stream.StreamSegment;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.freeflow.YoukuFreeFlowApi;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.uplayer.NetCacheSource;

import java.util.List;

public class InteractPreloader {

	public Context context;
	public PlayerImpl player;
	public VideoParams playerParams;

	/**
	 * Builds its own VideoParams from UtdidHelper's CDN host, DRM key and UPS URL and tags them
	 * with player source "13".
	 */
	public InteractPreloader(PlayerContext playerContext) {
		this.context = playerContext.getContext();

		// If the context's player is not a PlayerImpl the cast throws and player stays null.
		try {
			this.player = (PlayerImpl) playerContext.getPlayer();
		}catch (Exception e){

		}

		playerParams = PlayerUtils2.createParams(context);
		playerParams.cdnHost = UtdidHelper.cdnHost;
		playerParams.drmKey = UtdidHelper.drmKey;
		playerParams.upsUrl = UtdidHelper.upsUrl;
		playerParams.extras.putString("playerSource", "13");

		// 初始化PlayerGlobals
		AppContextHolder.appContext = AppContextHolder.appContext;
	}

	/**
	 * Each config read is preceded by a log line naming its namespace, key and default, and every
	 * switch falls back to "1" when ConfigCenter is unavailable.
	 */
	public final void preloadInteract(SdkVideoInfo videoInfo) {
		// 优先添加互动视频数据源，否则按配置预缓存首段地址
		Logger2.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
				"youku_player_interact_config", "interactAddDatasourceSwitch", "1");
		String addDatasourceSwitch;
		if (ConfigCenter.getInstance() == null) {
			addDatasourceSwitch = "1";
		} else {
			addDatasourceSwitch = ConfigCenter.getInstance().getConfig("youku_player_interact_config",
					"interactAddDatasourceSwitch", "1");
		}
		boolean useInteract;
		// Off Wi-Fi and without free flow, the mobile-data switch must also be "1"; on Wi-Fi or
		// with free flow only the first switch matters.
		if (isMobileDataAllowed()) {
			Logger2.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
					"youku_player_interact_config", "interactLoad4GSwitch", "1");
			String load4GSwitch = ConfigCenter.getInstance() == null ? "1"
					: ConfigCenter.getInstance().getConfig("youku_player_interact_config", "interactLoad4GSwitch", "1");
			useInteract = "1".equals(addDatasourceSwitch) && "1".equals(load4GSwitch);
		} else {
			useInteract = "1".equals(addDatasourceSwitch);
		}
		// The data-source path and the net-cache path are exclusive; the second is tried only when
		// the first is switched off.
		if (useInteract) {
			PreloadController.addDataSource(player, new VideoUrlInfo(videoInfo), context);
		} else {
			Logger2.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
					"youku_player_interact_config", "interactLoadSwitch", "1");
			String loadSwitch;
			if (ConfigCenter.getInstance() == null) {
				loadSwitch = "1";
			} else {
				loadSwitch = ConfigCenter.getInstance().getConfig("youku_player_interact_config",
						"interactLoadSwitch", "1");
			}
			boolean loadInteract;
			if (isMobileDataAllowed()) {
				Logger2.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
						"youku_player_interact_config", "interactLoad4GSwitch", "1");
				String load4GSwitch = ConfigCenter.getInstance() == null ? "1"
						: ConfigCenter.getInstance().getConfig("youku_player_interact_config", "interactLoad4GSwitch", "1");
				loadInteract = "1".equals(loadSwitch) && "1".equals(load4GSwitch);
			} else {
				loadInteract = "1".equals(loadSwitch);
			}
			// The net-cache path uses the same gating as above but with interactLoadSwitch in
			// place of the data-source switch.
			if (loadInteract) {
				StreamInfo currentStream = videoInfo.currentStream;
				if (currentStream != null) {
					String urlStr;
					// Stream type "0" preloads the first segment's URL, or an empty string when
					// there are no segments; any other type uses the m3u8 URL.
					if ("0".equals(currentStream.getType())) {
						List<StreamSegment> segments = videoInfo.currentStream.segments;
						if (segments != null && segments.size() > 0) {
							urlStr = videoInfo.currentStream.segments.get(0).url;
						} else {
							urlStr = "";
						}
					} else {
						urlStr = videoInfo.currentStream.m3u8Url;
					}
					// The config value is in KB; e.g. the default "800" gives 819,200 bytes, and a
					// value that fails to parse keeps that default.
					int readSize = 800 * 1024;
					try {
						Logger2.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
								"youku_player_interact_config", "interactLoadesize", "800");
						readSize = Integer.parseInt(ConfigCenter.getInstance() != null
								? ConfigCenter.getInstance().getConfig("youku_player_interact_config", "interactLoadesize", "800")
								: "800") * 1024;
					} catch (Exception e) {

					}
					// The size is passed to the net cache as a preload_size parameter next to the
					// URL.
					String params = MiscUtils.concatParam("preload_size=", readSize);
					Logger2.info("InteractVideoProload", "netcache preload url " + urlStr +  " params = " + params);
					NetCacheSource.getInstance();
					NetCacheSource.addPreloadTask(urlStr, params);
				}
			}
		}
	}

	/**
	 * True only when the device is not on Wi-Fi and the on-demand free-flow check reports no free
	 * flow.
	 */
	public final boolean isMobileDataAllowed() {
		String msg = NetworkStatus.message;
		return !NetworkUtils.isWifi() && !YoukuFreeFlowApi.getFreeFlowResult("onDemand").isFreeFlow();
	}
}
