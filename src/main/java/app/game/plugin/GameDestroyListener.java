/*
 * Handles the engine's report that the game was destroyed. It takes the game layout off whichever
 * parent onPrepared placed it in and tells the player with a gameDestroy event. It then always
 * queues the hide task without an engine reset.
 */
package app.game.plugin;

import android.widget.FrameLayout;

import app.main.game.EngineConfig;
import game.adapter.GameLog;

import com.alibaba.fastjson.JSONObject;

public class GameDestroyListener implements EngineConfig.GameDestroyCallback {
	private static final String TAG = "CC>>>GamePlugin";

	public final GameResolveListener resolveListener;

	public GameDestroyListener(GameResolveListener resolveListener) {
		this.resolveListener = resolveListener;
	}

	@Override
	public void onDestroyed() {
		GameLog.debug(TAG, "onDestroyed()");
		try {
			GameLog.debug(TAG, "mGameContainer remove onTouchListener");
			resolveListener.layout.setIsInterceptTouchEvent(false);
			resolveListener.layout.setOnTouchListener(null);
			// The layout sits either in the stub's frame or in a container the caller supplied, so
			// both parents are tried.
			if (resolveListener.plugin.viewStub.isInflated()) {
				((FrameLayout) resolveListener.plugin.viewStub.getView()).removeView(resolveListener.layout);
			}

			if (resolveListener.plugin.gameContainerView != null) {
				resolveListener.plugin.gameContainerView.removeView(resolveListener.layout);
			}

			// The event JSON is just {"type":"gameDestroy"}, sent with the gameId that is current
			// when it is posted.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", "gameDestroy");
			String obj = jsonObject.toJSONString();
			GamePlugin.postGameEvent(resolveListener.plugin, obj);
		} catch (Exception e) {
			GameLog.errorWithThrowable(TAG, e.getMessage(), e);
		} finally {
			// This is in finally so that plugin state is cleared even when detaching or posting
			// throws; false skips engine.reset().
			GamePlugin.postHideGame(resolveListener.plugin,false);
		}
	}
}
