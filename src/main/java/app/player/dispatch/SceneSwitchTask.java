/*
 * Restarts live playback for another scene by building new play parameters from the previous
 * request. The video id, ccode and sourceId are copied, "sceneId" is set, "isRaphael" is flagged
 * and the time shift is set to zero. Non-empty string entries from the caller's map go into both
 * the play and the request parameters. After that, playback stops and restarts.
 */
package app.player.dispatch;

import android.text.TextUtils;

import app.player.util3.PlayerUtils;
import app.player.dispatch.play.PlayParams;
import app.player.dispatch.play.PlayRequestParams;

import com.youku.playerservice.axp.axpinterface.PlayDefinition;

import java.util.Map;
import java.util.Set;

public class SceneSwitchTask implements Runnable {

	public final PlayerService player;
	public final String sceneId;
	public final Map params;

	public SceneSwitchTask(PlayerService player, String sceneId, Map params) {
		this.player = player;
		this.sceneId = sceneId;
		this.params = params;
	}

	@Override
	public void run() {
		PlayParams prev = player.playParams;
		// Without a previous request there is nothing to rebuild, so the task does nothing.
		if (prev != null && prev.requestParams != null) {
			PlayRequestParams prevParams = prev.requestParams;
			PlayRequestParams requestParams =
					new PlayRequestParams(prevParams.videoId, prevParams.ccode);
			if (sceneId != null) {
				requestParams.params.put("sceneId", sceneId);
			} else {
				// A null scene id leaves the request without a "sceneId" key.
				requestParams.params.remove("sceneId");
			}
			requestParams.params.put("isRaphael", "1");
			requestParams.sourceId = prevParams.sourceId;
			PlayParams next = new PlayParams(
					PlayDefinition.PlayType.LIVE,
					PlayDefinition.PlayScene.LIVE_YOUKU, requestParams);
			next.extraParams.put("timeShift", "0");
			PlayerUtils.logKeyFlow(player.playParams.logKey, "切换视角 sceneId=" + sceneId);
			if (params != null && !params.isEmpty()) {
				Set<String> keys = params.keySet();
				for (String k : keys) {
					// Each value is cast to String, so a value of any other type throws
					// ClassCastException.
					String v = (String) params.get(k);
					// Entries with an empty key or an empty value are skipped.
					if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {

						next.putParam(k, v);

						requestParams.params.put(k, v);
					}
				}
			}
			player.player.stop();
			player.playWithParams(next);
		}
	}
}
