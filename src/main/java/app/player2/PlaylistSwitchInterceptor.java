/*
 * Switches the player to a requested stream by posting a playlist-switch message to the media
 * player's handler. When the requested stream type differs from the current video's, it first logs
 * any subtitle field set to "none". It then builds a playlist through the player prefs from the
 * session's video info and the request. Finally it hands that playlist, the stream and a
 * switchMode option to the media player as message 6.
 */
package app.player2;

import android.text.TextUtils;

import com.youku.alixplayer.model.Playlist;
import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.player.BaseMediaPlayer2;

import java.util.HashMap;
import java.util.Objects;

import app.core.media.log.MediaLog;
import lib.player.sdk.stream.StreamInfo;
import app.evnelor.util.PlayerUtil;

public class PlaylistSwitchInterceptor implements Interceptor<StreamInfo> {
        public final BasePlayerImpl player;
        public final StreamInfo request;

        public PlaylistSwitchInterceptor(BasePlayerImpl basePlayerImpl, StreamInfo streamInfo) {
            this.player = basePlayerImpl;
            this.request = streamInfo;
        }

        @Override 
        public void intercept(InterceptorChain<StreamInfo> interceptorChain) {
            StreamInfo streamInfo = this.request;
            SdkVideoInfo sdkVideoInfo = this.player.videoSession.sdkVideoInfo;
            boolean debugEnabled = PlayerUtil.debugEnabled;
            // 切换码流前检查字幕地址
            if (streamInfo != null && streamInfo.streamType != sdkVideoInfo.getStreamType()) {
                String hlsSubtitle = streamInfo.hlsSubtitle;
                String mp4Subtitle = streamInfo.mp4Subtitle;
                // Stream type 3 checks only hlsSubtitle.
                if (streamInfo.streamType == 3) {
                    if ("none".equals(hlsSubtitle)) {
                        MediaLog.log("PlayerUtil", "master hlsSubtitle is none!");
                    }
                } else if (PlayerUtil.isHlsStream(streamInfo)) {
                    // For HLS streams the HLS subtitle is checked when present and the MP4
                    // subtitle only when it is empty; for example, an empty hlsSubtitle with
                    // mp4Subtitle "none" logs the second message.
                    if (!TextUtils.isEmpty(hlsSubtitle)) {
                        if ("none".equals(hlsSubtitle)) {
                            MediaLog.log("PlayerUtil", "hlsSubtitle is none!");
                        }
                    } else if ("none".equals(mp4Subtitle)) {
                        MediaLog.log("PlayerUtil", "no hlsSubtitle, mp4Subtitle is none!");
                    }
                } else if ("none".equals(mp4Subtitle)) {
                    MediaLog.log("PlayerUtil", "mp4 bitstream subtitle is none!");
                }
            }
            Playlist createPlaylist = this.player.getPlayerPrefs().createPlaylist(this.player.videoSession.sdkVideoInfo, this.request, 1);
            BasePlayerImpl basePlayerImpl = this.player;
            StreamInfo streamInfo2 = this.request;
            // Throws NullPointerException when the player has no media player, and a media player
            // of another class fails the cast.
            Objects.requireNonNull((BaseMediaPlayer2) basePlayerImpl.mediaPlayer);
            BaseMediaPlayer2 baseMediaPlayer2 = (BaseMediaPlayer2) basePlayerImpl.mediaPlayer;
            Objects.requireNonNull(baseMediaPlayer2);
            HashMap hashMap = new HashMap();
            hashMap.put("switchMode", "-1");
            // Without a handler nothing is sent and the switch does not happen.
            if (baseMediaPlayer2.handler != null) {
                // Removing any queued message 6 first leaves at most one pending switch, the
                // latest request.
                baseMediaPlayer2.handler.removeMessages(6);
                baseMediaPlayer2.handler.sendMessage(baseMediaPlayer2.handler.obtainMessage(6, baseMediaPlayer2.new PlaylistSwitch(createPlaylist,
                        streamInfo2, hashMap)));
            }
        }
    }
