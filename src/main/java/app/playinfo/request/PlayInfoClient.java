package app.playinfo.request;

import android.text.TextUtils;

import app.player.dispatch.play.PlayParams;
import app.player.dispatch.play.PlayRequestParams;
import app.player.playinfo.ExtendedPlayInfoResponse;
import app.player.playinfo.PlayInfoItem;
import app.player.playinfo.SegmentInfo;
import app.player2.UpsVideoInfoRequest;
import app.player2.VideoInfoRequest;
import app.player2.VideoParams;
import app.player2.tracking.MelroVikTracker;
import app.media.ups.callback.DisplayCallback;
import app.stream.HlsStream;
import lib.player.ups.model.UpsInfo;
import lib.player.ups.model.UpsStream;
import app.video.playback.error.GoPlayException;

import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.axp.PlayerConfig;
import com.youku.playerservice.axp.axpinterface.IPlayInfoRequest;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.item.Codec;
import com.youku.playerservice.axp.item.Quality;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the video info (UPS) of an on-demand play: asks the video-info service for the request's
 * video and hands the answer, as the play's response, to its callback. A failure is handed on as a
 * response that carries the error (its code and message).
 */
public class PlayInfoClient {
    public final PlayerConfig config;
    public IPlayInfoRequest.PlayInfoCallback callback;

    public PlayInfoClient(PlayerConfig config) {
        this.config = config;
    }

    public void request(final PlayParams playParams) {
        PlayRequestParams requestParams = playParams.requestParams;
        String vid = requestParams != null ? requestParams.videoId : null;
        VideoParams videoParams = new VideoParams();
        videoParams.videoId = vid;
        PlayVideoInfo videoInfo = new PlayVideoInfo(vid, requestParams != null ? requestParams.ccode : null);
        if (requestParams != null) {
            videoParams.language = requestParams.language;
            videoInfo.language = requestParams.language;
        }
        RemoteLogger.log("[KeyFlow]", "PlayInfoClient request vid=" + vid);
        UpsVideoInfoRequest request = new UpsVideoInfoRequest(config.context, videoParams, new MelroVikTracker());
        request.requestVideoInfo(videoInfo, new VideoInfoRequest.Callback2() {
            @Override
            public void onPartial(DisplayCallback displayCallback) {
                // the parsed info follows in onSuccess
            }

            @Override
            public void onSuccess(SdkVideoInfo info) {
                ExtendedPlayInfoResponse response = newResponse(playParams);
                UpsInfo upsInfo = info != null ? info.getUpsInfo() : null;
                if (upsInfo != null) {
                    response.setPlayInfoItem(new PlayInfoItem(upsInfo));
                    addStreams(response, upsInfo);
                }
                deliver(playParams, response);
            }

            @Override
            public void onFailed(GoPlayException error) {
                ExtendedPlayInfoResponse response = newResponse(playParams);
                response.error = error != null ? new SegmentInfo(error.errorCode, error.errorMsg)
                        : new SegmentInfo(-1, null);
                deliver(playParams, response);
            }
        });
    }

    /**
     * The answer's playable (HLS) streams, each with its quality (from its stream type), codec,
     * height, audio language (its key) and length; sound-only streams are kept apart.
     */
    private static void addStreams(ExtendedPlayInfoResponse response, UpsInfo upsInfo) {
        if (upsInfo.streams == null) {
            return;
        }
        for (UpsStream upsStream : upsInfo.streams) {
            if (upsStream == null || TextUtils.isEmpty(upsStream.m3u8_url)) {
                continue;
            }
            MediaMap.MediaFormat format = MediaMap.get(upsStream.stream_type);
            Quality quality = format != null ? Quality.getQualityByCode(format.qualityType) : Quality.UNKNOWN;
            HlsStream stream = new HlsStream(1, quality, upsStream.stream_type, Codec.getCodecByStrValue(upsStream.codec),
                    upsStream.height);
            stream.url = upsStream.m3u8_url;
            stream.key = upsStream.audio_lang;
            stream.duration = Math.max(upsStream.milliseconds_video, upsStream.milliseconds_audio);
            stream.drmType = upsStream.drm_type;
            stream.payload = upsStream;
            if (quality == Quality.SOUND) {
                response.soundBitStreams.add(stream);
            } else {
                response.bitStreams.add(stream);
            }
        }
    }

    private static ExtendedPlayInfoResponse newResponse(PlayParams playParams) {
        ExtendedPlayInfoResponse response = new ExtendedPlayInfoResponse(playParams, PlayDefinition.PlayInfoType.UPS);
        response.requestMode = PlayInfoResponse.RequestMode.NORMAL;
        response.requestEndTime = System.currentTimeMillis();
        return response;
    }

    private void deliver(PlayParams playParams, PlayInfoResponse response) {
        IPlayInfoRequest.PlayInfoCallback listener = callback;
        if (listener != null) {
            List<PlayInfoResponse> responses = new ArrayList<>();
            responses.add(response);
            listener.onPlayInfoLoaded(playParams, responses);
        }
    }
}
