/*
 * Finishes starting a game once the engine has prepared. It binds the engine to the activity, the
 * game layout and a message listener, then starts playback. On success it places the layout
 * full-size into the caller's container or the inflated stub frame and queues PlayCheckTask. If
 * there is no instance, or any step throws, the game is torn down through hideGame instead.
 */
package app.game.plugin;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.main.game.EngineConfig;
import app.main.game.GameInfo;
import app.main.game.GameInstance;
import game.adapter.GameLog;
import app.log3.Logger2;
import app.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.youku.gameresolver.view.NoTouchFrameLayout;

public class GamePreparedListener implements EngineConfig.GamePreparedCallback {
	private static final String TAG = "CC>>>GamePlugin";

	public final GameResolveListener resolveListener;
	public final GameInstance gameInstance;

	public GamePreparedListener(GameResolveListener resolveListener, GameInstance gameInstance) {
		this.resolveListener = resolveListener;
		this.gameInstance = gameInstance;
	}

	@Override
	public void onPrepared(EngineConfig engineInstance, GameInfo gameInfo) {
		GameLog.info(TAG, "onPrepared() - GameInstance:" + engineInstance + " gameInfo:" + gameInfo);

		boolean playSuccess = true;
		GamePlugin plugin = resolveListener.plugin;
		// This uses the instance captured when prepare was called, not the plugin's current field.
		GameInstance gameInstance = this.gameInstance;
		Logger2.v(TAG, "playGame()");
		if (gameInstance == null) {
			GameLog.error(TAG, "play() - no game engine");
			playSuccess = false;
		} else {
			try {
				// The activity, container and message listener are only bound when the instance
				// reports paused; otherwise play() is called on the engine as it stands.
				if (gameInstance.isPaused()) {
					resolveListener.layout.setId(R.id.game_plugin_container);
					resolveListener.layout.setBackgroundColor(16711680);
					Activity activity = plugin.mPlayerContext.getActivity();
					gameInstance.engine.attachActivity(activity);
					gameInstance.engine.setContainer(resolveListener.layout);
					// Messages from the game reach the plugin through this listener, which uses
					// this start's layout as the parent for lottie and video views.
					GameMessageListener messageListener = new GameMessageListener(plugin, plugin.context, resolveListener.layout);
					gameInstance.engine.setMessageListener(messageListener);
				}

				gameInstance.engine.play();
			} catch (Exception e) {
				GameLog.errorWithThrowable(TAG, e.getMessage(), e);
				playSuccess = false;
			}
		}

		if (playSuccess) {
			// The play stat is reported only after play() returned without throwing.
			StatsReporter.report("OnePlayerGamePlugin", 19999, "play", resolveListener.gameId, "", null);
			NoTouchFrameLayout layout = resolveListener.layout;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// A container from the caller takes precedence. Otherwise the stub is inflated on
			// first use and shown before the layout is added.
			if (plugin.gameContainerView != null) {
				plugin.gameContainerView.addView(layout, params);
			} else {
				if (!plugin.viewStub.isInflated()) {
					plugin.viewStub.inflate();
				}

				plugin.viewStub.show();
				((FrameLayout) plugin.viewStub.getView()).addView(layout, params);
			}
			// Posted rather than run inline, so it runs after this callback has added the layout.
			plugin.mHandler.post(new PlayCheckTask(this));
		} else {
			resolveListener.plugin.hideGame();
		}
	}
}
