/*
 * Sends an engine error to the player as a gameError JSON event, with the code as a string and the
 * extra map serialized to JSON. It then tears the game down through hideGame, which also resets
 * the engine.
 */
package app.game.plugin;

import app.main.game.EngineConfig;
import app.log3.Logger2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class GameErrorListener implements EngineConfig.GameErrorCallback {
	private static final String TAG = "CC>>>GamePlugin";

	public final GameResolveListener resolveListener;

	public GameErrorListener(GameResolveListener resolveListener) {
		this.resolveListener = resolveListener;
	}

	@Override
	public void onError(EngineConfig gameInstance, int errCode, Map<String, Object> extra) {
		try {
			Logger2.v(TAG, "onError() - gameInstance:" + gameInstance + " errCode:" + errCode + " extra:" + JSON.toJSONString(extra));
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", "gameError");
			jsonObject.put("errorCode", String.valueOf(errCode));
			jsonObject.put("errorMsg", JSON.toJSONString(extra));
			String obj = jsonObject.toJSONString();
			GamePlugin.postGameEvent(resolveListener.plugin, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is outside the try, so the game is hidden even when building or posting the event
		// fails.
		resolveListener.plugin.hideGame();
	}
}
