/*
 * Starts playback of fetched play data for the LivePlayer held by a FetchErrorCallback, which
 * posts it on the main thread. Missing play data is reported as a play error. Otherwise the player
 * is shown and a stream URL is chosen by play type. A PlayVideoInfo built from the stored play
 * control goes to the player view, and mute state is then updated.
 */
package live.v0.task;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.vase.v2.petals.livecustom.livevideo.widget.LivePlayer;
import com.youku.playerservice.PlayVideoInfo;

import app.live.channel.card.video.v0.player.model.PlayData;

import app.live.channel.card.video.v0.player.fetch.LiveConstants;

public class StartPlayTask implements Runnable {

    public final FetchErrorCallback livePlayer;
    public final PlayData playInfoData;

    public StartPlayTask(FetchErrorCallback liveVideoView, PlayData playData) {
        this.livePlayer = liveVideoView;
        this.playInfoData = playData;
    }

    @Override
    public void run() {
        LivePlayer player = livePlayer.livePlayer;
        PlayData playData = playInfoData;
        // A null play data leaves nothing to play, so only the error callback runs and the player
        // is otherwise left as it was.
        if (playInfoData == null) {
            if (player.playerStateListener != null) {
                player.playerStateListener.onPlayError();
            }
        } else {
            if (player.playerStateListener != null) {
                player.playerStateListener.play();
            }
            player.setVisibility(View.VISIBLE);
            // URL choice: play type 0 or any unknown type keeps url, 1 uses backupUrl when it is
            // non-empty and url otherwise, and 2 always uses backupUrl. Using the backup URL sets
            // videoCodeEnabled, which the heartbeat reports as videoCode "1".
            player.sessionTag = playData.url;
            player.videoCodeEnabled = false;
            if (playData.playType != 0) {
                if (playData.playType == 1) {
                    if (TextUtils.isEmpty(playData.backupUrl)) {
                        player.sessionTag = playData.url;
                        player.videoCodeEnabled = false;
                    } else {
                        player.sessionTag = playData.backupUrl;
                        player.videoCodeEnabled = true;
                    }
                } else if (playData.playType == 2) {
                    player.sessionTag = playData.backupUrl;
                    player.videoCodeEnabled = true;
                }
            }
            int seq = playData.playSequence;
            // Without a stored play control no video is started, but mute state is still updated.
            if (player.playControl != null) {

                String liveId = player.liveId;
                String sessionTag = player.sessionTag;
                PlayVideoInfo videoInfo = new PlayVideoInfo(player.playControl.sceneId);
                videoInfo.liveId = liveId;
                videoInfo.playUrl = sessionTag;
                videoInfo.isLive = true;
                videoInfo.playType = 4;
                // The live id is used both as liveId and as vid.
                videoInfo.vid = liveId;
                videoInfo.playSequence = seq;
                videoInfo.doubleParams.put("liveType", 1.0d);
                videoInfo.doubleParams.put("liveState", (double) player.liveState);
                if (!TextUtils.isEmpty(playData.firstSubtitle)) {
                    // The subtitle flag is set even when there is no player view; the heartbeat
                    // reports it as realtimeSubtitle "1".
                    player.subtitleEnabled = true;
                    if (player.playerView != null) {
                        if (playData.firstSubtitle != null) {
                            videoInfo.stringParams.put("firstSubtitle", playData.firstSubtitle);
                        } else {
                            videoInfo.stringParams.remove("firstSubtitle");
                        }
                    }
                }
                videoInfo.playSource = LiveConstants.PLAY_SOURCE;
                player.playerView.playVideo(videoInfo);
            }
            player.updateMute();
        }
    }

}
