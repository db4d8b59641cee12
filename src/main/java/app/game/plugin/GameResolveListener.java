/*
 * Receives GameResolver's result for one start request. On success it replaces any existing engine
 * with a new GameInstance and sets render mode, touch interception and error and destroy
 * listeners. It then fills the GameInfo params from the resolved item, the playing video, the user
 * and the device, and calls prepare, which continues in GamePreparedListener. On failure it hides
 * the game and reports a resolveGameFail event to the player. The plugin, layout and request
 * fields are kept so that the listeners created here can reach them.
 */
package app.game.plugin;

import android.text.TextUtils;
import android.view.TextureView;

import app.main.game.GameInfo;
import app.main.game.GameInstance;
import app.log3.Logger2;
import game.resolver.GameResolver;
import game.resolver.model.GameResolveItem;
import app.core.middleware.service.device.DeviceInfo;
import app.core.common.api.account.LoginHelper;
import app.stats.StatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.youku.gameresolver.view.NoTouchFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class GameResolveListener implements GameResolver.ResolveCallback {
	private static final String TAG = "CC>>>GamePlugin";

	public final GamePlugin plugin;
	public final boolean enableOffScreenMode;
	public final NoTouchFrameLayout layout;
	public final String gameId;
	public final String templateParamStr;
	public final Map data;
	public final long engineStartTimestamp;

	public GameResolveListener(GamePlugin plugin, boolean enableOffScreenMode, NoTouchFrameLayout layout, String gameId, String templateParamStr, Map data, long engineStartTimestamp) {
		this.plugin = plugin;
		this.enableOffScreenMode = enableOffScreenMode;
		this.layout = layout;
		this.gameId = gameId;
		this.templateParamStr = templateParamStr;
		this.data = data;
		this.engineStartTimestamp = engineStartTimestamp;
	}

	@Override
	public void onSuccess(GameResolveItem resolveItem) {
		// An earlier instance is reset before its reference is overwritten.
		if (null != plugin.gameInstance) {
			plugin.gameInstance.engine.reset();
		}
		plugin.gameInstance = new GameInstance();
		int viewType = resolveItem.viewType;
		Object videoView = plugin.mPlayerContext != null ? plugin.mPlayerContext.getVideoView() : null;
		// a TextureView-based player forces render mode 1
		if (videoView instanceof TextureView) {
			viewType = 1;
		}
		plugin.gameInstance.engine.setRenderMode(viewType);
		// Without offscreen mode the layout intercepts touches.
		if (!enableOffScreenMode) {
			layout.setIsInterceptTouchEvent(true);
		}

		// From here on the plugin's container points at this start's layout, which hidden-playing
		// and dual-video handling use.
		plugin.mGameContainer = layout;
		plugin.gameInstance.engine.setErrorCallback(new GameErrorListener(this));
		plugin.gameInstance.engine.setDestroyCallback(new GameDestroyListener(this));
		GameInfo gameInfo = new GameInfo();
		try {
			// A numeric id is passed as an int. A non-numeric id such as "abc" throws
			// NumberFormatException, which is ignored, so gameId is then left out of the params.
			int id = Integer.parseInt(gameId);
			gameInfo.params.put("gameId", id);
		} catch (Exception ex) {
		}

		if (null != resolveItem.gameUrl && resolveItem.gameUrl.startsWith("http://")) {
			resolveItem.gameUrl = resolveItem.gameUrl.replace("http://", "https://");
		}

		if (null != resolveItem.gameHotUrl && resolveItem.gameHotUrl.startsWith("http://")) {
			resolveItem.gameHotUrl = resolveItem.gameHotUrl.replace("http://", "https://");
		}
		gameInfo.params.put("game_bundle_url", resolveItem.gameUrl);
		gameInfo.params.put("game_hot_update_url", resolveItem.gameHotUrl);
		gameInfo.params.put("script_encrypt_key", resolveItem.gameJsKey);
		gameInfo.params.put("gameBizParam", resolveItem.gameBizParam);
		gameInfo.params.put("enable_touch_transmission", resolveItem.touchTransmission);
		gameInfo.params.put("latest_game_version", resolveItem.version);
		// This is the value showGame2 stored for this id; it is null if nothing was stored.
		gameInfo.params.put("enable_offscreen_render", plugin.enabledGames.get(gameId));

		if (!TextUtils.isEmpty(templateParamStr)) {
			gameInfo.params.put("weex_component_param", templateParamStr);
		}

		// Video, user and device context is best effort. Any exception, such as missing player or
		// video info, is logged and prepare still runs. Params not yet put, including
		// sourceContext, are then absent.
		try {
			String currentVid = plugin.mPlayerContext.getPlayer().getVideoInfo().getVid();
			String currentShowId = plugin.mPlayerContext.getPlayer().getVideoInfo().getShowId();
			Map<String, String> videoContext = new HashMap<>();
			videoContext.put("vid", currentVid);
			videoContext.put("videoId", currentVid);
			videoContext.put("aid", currentShowId);
			videoContext.put("sid", currentShowId);
			videoContext.put("showId", currentShowId);

			//user相关
			String uid = LoginHelper.getUserId();
			videoContext.put("uid", uid);

			//device相关
			String deviceId = DeviceInfo.getGuid();
			videoContext.put("guid", deviceId);

			gameInfo.params.put("videoContext", videoContext);
			Object sourceContext = data.get("sourceContext");
			gameInfo.params.put("sourceContext", sourceContext);
		} catch (Exception ex) {
			Logger2.errorWithTag(TAG, ex);
		}

		// This is the time showGame2 began the start, in epoch milliseconds.
		gameInfo.params.put("engineStartTimestamp", engineStartTimestamp);
		StatsReporter.report("OnePlayerGamePlugin", 19999, "prepare", gameId, "", null);
		// The prepared listener holds this exact instance, so a later change of
		// plugin.gameInstance does not change which engine it plays.
		plugin.gameInstance.engine.prepare(plugin.context, gameInfo, new GamePreparedListener(this, plugin.gameInstance));
	}

	@Override
	public void onFailure(int errCode, String errMsg) {
		Logger2.touch("resolveGame onFallback " + errCode + ": " + errMsg);
		// The hide is queued first, and the failure event follows with the error code as a string.
		plugin.hideGame();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("type", "resolveGameFail");
		jsonObject.put("errorCode", String.valueOf(errCode));
		jsonObject.put("errorMsg", errMsg);
		String obj = jsonObject.toJSONString();
		GamePlugin.postGameEvent(plugin, obj);
	}
}
