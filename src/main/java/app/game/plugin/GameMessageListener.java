/*
 * Routes one-way messages from the running game by event name. Data from game_to_player_event goes
 * to the player unchanged. Lottie and dual-video events become tasks posted to the plugin's
 * main-thread handler, and hide_lottie_event stops and detaches the current animation view.
 * Unknown names are ignored.
 */
package app.game.plugin;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.main.game.EngineConfig;
import app.log3.Logger2;

public class GameMessageListener implements EngineConfig.GameMessageCallback {
	private static final String TAG = "CC>>>GamePlugin";

	public final GamePlugin plugin;
	public final Context context;
	public final FrameLayout container;

	public GameMessageListener(GamePlugin plugin, Context context, FrameLayout container) {
		this.plugin = plugin;
		this.context = context;
		this.container = container;
	}

	@Override
	public void handleOneWayMessage(String eventName, String data) {
		if (Logger2.debugEnabled) {
			Logger2.v(TAG, "handleOneWayMessage() - eventName:" + eventName + " data:" + data);
		}

		if ("game_to_player_event".equals(eventName)) {
			GamePlugin.postGameEvent(plugin, data);
		} else if ("play_lottie_event".equals(eventName)) {
			plugin.mHandler.post(new LottieAnimTask(plugin, data, context, container));
		} else if ("play_dual_video_event".equals(eventName)) {
			// Any earlier transparent video player is released and removed before the new video
			// task is queued.
			plugin.removeDualVideo();
			plugin.mHandler.post(new VideoPlayerTask(plugin, data, context, container));
		} else if ("hide_lottie_event".equals(eventName)) {
			// The animation view is cancelled and removed right on the calling thread, not through
			// the handler.
			if (plugin.mLottieAnimationView != null) {
				plugin.mLottieAnimationView.cancelAnimation();
				plugin.mLottieAnimationView.setVisibility(View.INVISIBLE);
				if (container != null) {
					container.removeView(plugin.mLottieAnimationView);
				}
			}
		}
	}
}
