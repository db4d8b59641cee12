/*
 * Switches the current video-on-demand item to another language and reports failures to the
 * player's event listener. Before any switching it logs the request, tracks a "switchLanguage"
 * event with the old and new codes, and stores the new code under "tempLangCode". If the stream
 * has segments, the running player switches to the matching track by name. Otherwise a new media
 * source is chosen at the current quality, and playback restarts at the saved progress. Any other
 * play type gets only the opening log line.
 */
package app.player.dispatch;

import app.common.helpers.MiscUtils;
import player.ups.cache.PlayInfoCacheManager;
import app.player.playinfo.ExtendedPlayInfoResponse;
import app.player.playinfo.PlaySession;
import app.stream.BaseStream;
import app.stream.MediaSourceImpl;
import app.stream.MediaTrackInfo;
import app.media.monitor.EventTracker2;

import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.item.Quality;

import java.util.HashMap;

public class LanguageSwitchTask implements Runnable {

	public final PlayerService player;
	public final String lanCode;

	public LanguageSwitchTask(PlayerService player, String lanCode) {
		this.player = player;
		this.lanCode = lanCode;
	}

	@Override
	public void run() {
		player.logMessage("switchLanguage lanCode=" + lanCode);
		final PlaySession playItem = player.currentPlayItem;
		// With no current item there is nothing to switch, so only a log line is written.
		if (playItem == null) {
			player.logMessage("switchLanguage error PlayInfo is null");
			return;
		}
		if (playItem.playContext.type == PlayDefinition.PlayType.VOD) {

			final MediaSourceImpl source = (MediaSourceImpl) playItem.mediaSource;
			final BaseStream stream = source.stream;
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("from", playItem.getLangCode());
			data.put("to", lanCode);
			((EventTracker2) player.playerSession).trackEvent("switchLanguage", data);

			playItem.putContextString("tempLangCode", lanCode);

			// Segmented streams switch inside the running player. Other streams need a whole new
			// media source.
			if (stream.hasSegments()) {

				MediaTrackInfo targetTrack = stream.findSegment(lanCode, null);

				// A missing track ends the switch with a failed result. The event and
				// "tempLangCode" are already recorded by this point.
				if (targetTrack != null) {
					player.player.switchTo(targetTrack.name);
				} else {
					HashMap<String, Object> error = new HashMap<String, Object>();
					MiscUtils.putMessage("通过", lanCode, "获取的langName为空", error, "msg");
					player.playerEventListener.onLanguageChangeFinish(false, error);
				}
			} else {
				ExtendedPlayInfoResponse playInfo = null;
				// The quality is read before any change so that the new stream keeps the same
				// quality.
				final Quality quality = source.getQuality();
				if (playItem.playInfo instanceof ExtendedPlayInfoResponse) {
					playInfo = (ExtendedPlayInfoResponse) playItem.playInfo;
				}
				// If the play info is not an ExtendedPlayInfoResponse, nothing else happens and
				// the listener is not called.
				if (playInfo != null) {
					final MediaSourceImpl targetMediaSource = playInfo
							.selectStreamKeepQuality(player.currentPlayItem.playContext, quality, lanCode, playItem.getCurAudioType());
					if (targetMediaSource == null) {
						HashMap<String, Object> error = new HashMap<String, Object>();
						MiscUtils.putMessage("通过", lanCode, "选出的流为空", error, "msg");
						player.playerEventListener.onLanguageChangeFinish(false, error);
					} else {
						// Playback stops before the source is replaced. The new source starts at
						// the item's progress, so viewing resumes where it was.
						player.player.stop();
						PlaySession info = player.currentPlayItem;
						targetMediaSource.startPosition = info.progress;
						info.mediaSource = targetMediaSource;
						player.player.setPlayInfo(info);
					}
					// The play info cache is cleared whenever extended play info exists, even when
					// no stream was selected.
					PlayInfoCacheManager.getInstance().clearAll();
				}
			}
		}
	}
}
