/*
 * Switches a PlayerService's playback to a target Quality. For VOD it chooses a new
 * MediaSourceImpl from the current session's play-info response and stores the old and new streams
 * on the player. It then either hands the new source to the running player for a smooth switch, or
 * does a hard switch: it computes a start position, replaces the session's media source, stops a
 * CachePlayer under its lock and reloads through setPlayInfo. For LIVE it marks the live info with
 * the target's live code and requests play info again. The VOD failure checks report
 * notifyQualityChanged(false, null) and return.
 */
package app.player.dispatch;

import app.common.helpers.MiscUtils;
import app.monitor.EventTracker2;
import app.player.core2.CachePlayer;
import app.player.config.PlayerConfig;
import app.player.module.DownloadToOnlineHandler;
import app.player.module.MemoryModule;
import app.player.dispatch.play.PlayParams;
import app.player.playinfo.ExtendedPlayInfoResponse;
import app.player.playinfo.PlaySession;
import app.stream.MediaSourceImpl;

import com.youku.alixplayer.IAlixPlayer;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.playerservice.axp.axpinterface.PlayDefinition$PlayFormat;
import com.youku.playerservice.axp.axpinterface.PlayDefinition$PlayType;
import com.youku.playerservice.axp.item.HdrType;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.axp.item.Quality;

import java.util.HashMap;

public class QualityChangeTask implements Runnable {

    public final PlayerService player;

    public final Quality targetQuality;

    public QualityChangeTask(PlayerService player, Quality targetQuality) {
        this.player = player;
        this.targetQuality = targetQuality;
    }

    @Override
    public void run() {
        PlayParams playParams = player.playParams;
        // Without play params there is nothing to switch, so the task ends silently without
        // notifying a quality change.
        if (playParams == null) {
            return;
        }
        player.logMessage(MiscUtils.newBuilder("onQualityChangeStart to=").append(targetQuality).toString());
        HashMap<String,Object> data = new HashMap();
        data.put("fromQuality",targetQuality.getDescription());
        ((EventTracker2) player.playerSession).track("onQualityChangeStart",data);
        if (playParams.type == PlayDefinition$PlayType.VOD) {

            // When the helper reports that the current item can play online at its saved progress,
            // the play context params get doPlayOnlineFromDownloading=1 before any stream is
            // chosen.
            DownloadToOnlineHandler seekHelper = player.seekHelper;
            if (seekHelper != null) {
                PlaySession playItem = seekHelper.player.currentPlayItem;
                boolean b = playItem != null && seekHelper.canPlayOnline(playItem, playItem.progress);
                if (b) {
                    playItem.playContext.params.put("doPlayOnlineFromDownloading", "1");
                }
            }

            // The next three checks leave primaryStream and secondaryStream untouched when they
            // fail.
            PlaySession playItem = player.currentPlayItem;
            if (playItem == null) {
                player.logMessage("playInfo为空，无法切档");
                player.notifyQualityChanged(false, null);
                return;
            }

            ExtendedPlayInfoResponse response = (ExtendedPlayInfoResponse) playItem.playInfo;
            if (response == null) {
                player.logMessage("response为空，无法切档");
                player.notifyQualityChanged(false, null);
                return;
            }

            MediaSourceImpl toVodItem;
            MediaSourceImpl fromVodItem = (MediaSourceImpl) playItem.mediaSource;
            // Leaving audio-only SOUND for a video quality goes through pickFallback; every other
            // pair, SOUND to SOUND included, uses pickTarget. Both get the same context, target,
            // current stream type and source audio type.
            if (fromVodItem.getQuality() == Quality.SOUND && targetQuality != Quality.SOUND) {
                toVodItem = response.pickFallback(
                        player.currentPlayItem.playContext,
                        targetQuality,
                        fromVodItem.getStreamType(),
                        player.currentPlayItem.getSourceAudioType());
            } else {
                toVodItem = response.pickTarget(
                        player.currentPlayItem.playContext,
                        targetQuality,
                        fromVodItem.getStreamType(),
                        player.currentPlayItem.getSourceAudioType());
            }

            if (toVodItem == null) {
                player.logMessage("选出VodItem为空，无法切档");
                player.notifyQualityChanged(false, null);
                return;
            }

            // Both streams are stored before the smooth-or-hard choice, so they are set on either
            // path.
            player.primaryStream = fromVodItem;
            player.secondaryStream = toVodItem;

            // 平滑切逻辑
            boolean noQualitySmoothChange = true;
            if (fromVodItem.getQuality() == Quality.SOUND || toVodItem.getQuality() == Quality.SOUND) {
                RemoteLogger.log("QualityUtil", "音频不支持平滑切");
                noQualitySmoothChange = false;
            } else if (fromVodItem.getQuality() == Quality.DOLBY || toVodItem.getQuality() == Quality.DOLBY) {
                RemoteLogger.log("QualityUtil", "杜比不支持平滑切");
                noQualitySmoothChange = false;
            } else if("1".equals(fromVodItem.stream.getString("isWidevineDrm", null))
                    || "1".equals(toVodItem.stream.getString("isWidevineDrm", null))){
                RemoteLogger.log("QualityUtil", "widevinedrm不支持平滑切");
                noQualitySmoothChange = false;
            } else if (fromVodItem.getCodec() != toVodItem.getCodec()) {
                RemoteLogger.log("QualityUtil", "新老流codec不一致，不支持平滑切");
                noQualitySmoothChange = false;
            } else if (fromVodItem.getFormat() == PlayDefinition$PlayFormat.CMAF || toVodItem.getFormat() == PlayDefinition$PlayFormat.CMAF) {
                RemoteLogger.log("QualityUtil", "CMAF从平滑切转化成硬切");
                noQualitySmoothChange = false;
            }  else if(fromVodItem.stream.getFirstLevel() != toVodItem.stream.getFirstLevel()){
                RemoteLogger.log("QualityUtil", "位深不同从平滑切转化为硬切");
                noQualitySmoothChange = false;
            }
            else {
                // When either lookup by map key returns null, the HDR10 test is skipped and the
                // flag stays true, so the switch stays smooth.
                MediaMap.a_2 multiFromVodItem = MediaMap.c(fromVodItem.getMapKey());
                MediaMap.a_2 multiToVodItem = MediaMap.c(toVodItem.getMapKey());
                if(null == multiFromVodItem || null == multiToVodItem){
                    //do nothing
                }else if(multiFromVodItem.f == HdrType.HDR_10 || multiToVodItem.f == HdrType.HDR_10){
                    RemoteLogger.log("QualityUtil", "源流为HDR10不支持平滑切");
                    noQualitySmoothChange = false;
                }
            }

            // On the smooth path the running player only receives the new source; it is not
            // stopped and setPlayInfo is not called.
            if (noQualitySmoothChange) {
                // 平滑切
                player.player.setTargetSource(toVodItem);
            } else {
                // Only a switch that crosses between SOUND and non-SOUND moves the position: into
                // audio it subtracts the ad offset, out of audio it applies adjustForAd. Same-kind
                // switches keep the raw position.
                long startPosition = player.getCurrentPosition();
                if (fromVodItem.getQuality() != Quality.SOUND && toVodItem.getQuality() == Quality.SOUND) {
                    startPosition = player.currentPlayItem.subtractAdOffset((int) startPosition);
                } else if (fromVodItem.getQuality() == Quality.SOUND && toVodItem.getQuality() != Quality.SOUND) {
                    startPosition = player.currentPlayItem.adjustForAd((int) startPosition);
                }
                toVodItem.startPosition = startPosition;
                player.currentPlayItem.mediaSource = toVodItem;
                // Only a CachePlayer is stopped here; every player type then loads the new stream.
                if (player.player instanceof CachePlayer) {
                    CachePlayer cachePlayer = (CachePlayer) player.player;
                    // 硬切：先停止当前播放器
                    synchronized (cachePlayer) {
                        MemoryModule memoryModule = cachePlayer.memoryModule;
                        if (memoryModule != null) {
                            memoryModule.onStop();
                        }
                        IAlixPlayer alixPlayer = cachePlayer.alixPlayer;
                        // Teardown runs only when an engine exists and is neither STOPPED nor
                        // RELEASED; skipStop bypasses stop and reset, but the holder, display and
                        // surface are still cleared.
                        if (alixPlayer != null && alixPlayer.getCurrentState() != IAlixPlayer.State.STATE_STOPPED
                                && cachePlayer.alixPlayer.getCurrentState() != IAlixPlayer.State.STATE_RELEASED) {
                            if (!cachePlayer.skipStop) {
                                cachePlayer.alixPlayer.stop();
                                RemoteLogger.log("CacheManager-Player", "player:stop");
                                // The stop_with_reset flag defaults to false, so reset only
                                // follows stop when the config enables it.
                                if (PlayerConfig.getBoolean("stop_with_reset", false)) {
                                    cachePlayer.alixPlayer.reset();
                                }
                            }
                            if (PlayerConfig.isClearHolderEnabled()) {
                                cachePlayer.alixPlayer.setHolder(null);
                            }
                            cachePlayer.alixPlayer.setDisplay(null);
                            cachePlayer.setVideoSurface(null);
                        }
                        // started is cleared even when the engine check above skipped the
                        // teardown.
                        cachePlayer.started = false;
                    }
                }
                // The session already carries the new stream and its start position here, so the
                // reload picks up both.
                player.player.setPlayInfo(player.currentPlayItem);
            }
        } else if (playParams.type == PlayDefinition$PlayType.LIVE) {

            // Live switching chooses no stream locally: the same params object gets the target's
            // live code, liveSwitch and change_quality=1, and is passed to requestPlayInfo.
            playParams.liveInfo.liveCode = targetQuality.getLiveCode();
            playParams.liveInfo.liveSwitch = true;

            playParams.extras.put("change_quality", "1");
            player.requestPlayInfo(playParams);
        }
    }
}
